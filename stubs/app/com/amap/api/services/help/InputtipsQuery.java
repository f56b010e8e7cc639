/* Stand-in for the AMap SDK's InputtipsQuery (not served): the keyword and city that the Inputtips stand-in
   searches; it always keeps to that city (setCityLimit changes nothing). */
package com.amap.api.services.help;

public class InputtipsQuery {

    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
