/*
 * Describes a release offered for update: download address, change log, version code and name, and
 * a force-update flag, all read through getters.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

public class AppVersion  implements Serializable {

    private String downurl;
    private String updatelog;
    /**
     * versioncode is a String, so comparing versions needs parsing; plain string order ranks "10"
     * below "9".
     */
    private String versioncode;
    private String versionname;
    /**
     * isforceupdate is an int rather than a boolean, so callers compare it to numbers, and an
     * unset value reads as 0.
     */
    private int isforceupdate;
    private int size;
    private String prebaselinecode;
    private String state;

    public AppVersion() {
    }

    public String getDownurl() {
        return downurl;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionname() {
        return versionname;
    }
    public int getIsforceupdate() {
        return isforceupdate;
    }

}
