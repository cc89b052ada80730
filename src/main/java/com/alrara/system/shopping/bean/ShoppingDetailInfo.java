/*
 * Carries one product's data as read by the detail screen. It holds the title, the price kept as
 * text, the thumbnail path, times (shown with a year suffix) and the pics array that feeds the
 * image carousel. sort and state are carried but not read by that screen.
 */
package com.alrara.system.shopping.bean;

public class ShoppingDetailInfo {
    public String title;
    public String price;
    public String thumb;
    public int times;
    public int sort;
    public int state;
    public String[] pics;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public int getTimes() {
        return times;
    }

    public int getSort() {
        return sort;
    }

    public int getState() {
        return state;
    }

    public String[] getPics() {
        return pics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPics(String[] pics) {
        this.pics = pics;
    }
}
