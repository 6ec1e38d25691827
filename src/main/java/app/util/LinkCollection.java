package app.util;

import java.util.ArrayList;

/** A page of news items loaded from the feed. */
public class LinkCollection {
    private ArrayList<NewsItem2> list;

    public ArrayList<NewsItem2> getList() {
        return list;
    }

    public void setList(ArrayList<NewsItem2> list) {
        this.list = list;
    }
}
