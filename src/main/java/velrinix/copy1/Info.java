/*
 * Record stored in Firebase; its public fields become the child keys catagory, date, title and
 * link read elsewhere.
 */
package velrinix.copy1;

public class Info {

    public String catagory;
    public String date;
    public String title;
    public String link;

    public Info(String catagory ){
        this.catagory=catagory;

    }

    public  Info( String catagory, String link,String date, String title  ) {

        this.catagory = catagory;
        this.link = link;
        this.date = date;
        this.title = title;
    }



}
