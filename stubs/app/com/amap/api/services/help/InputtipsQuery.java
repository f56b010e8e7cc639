/* Stand-in for the AMap SDK's InputtipsQuery (not served): the keyword and city that the Inputtips stand-in
   searches, and whether it keeps to that city. */
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;
    boolean cityLimit;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
        this.cityLimit = cityLimit;
    }
}
