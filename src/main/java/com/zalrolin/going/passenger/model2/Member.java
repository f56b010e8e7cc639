/*
 * Holds a passenger's member profile: identity documents, contact, work, registration and rating
 * fields. Most values are strings, while total, star and state are ints that read as 0 when unset.
 * Getters cover only birth, contact, memid, memname, phone, sex and refcode, plus isPhoneEmpty,
 * and toString dumps every field.
 */
package com.zalrolin.going.passenger.model2;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 乘客会员信息
 */
public class Member implements Serializable {
    private String fpost;
    private String ncompany;
    private String backidcard;
    private String handidcard;
    private String regtime;   // 注册时间
    private String personsign;// 签名
    private String operer;    // 操作人
    private String opertime;  // 操作时间
    private String selcom;
    private int total;        // 总计
    private String memid;     // id

    private String dept;
    private String refcode;   // 推荐码
    private String realstate;
    private int star;
    /**
     * sex is a code string, not a Gender; if it holds a code such as "sex01", Gender.fromCode maps
     * it to a constant, and it returns null for empty or unknown codes.
     */
    private String sex;        // 性别

    private String phone;
    private String fnative;
    private String nation;
    private String contact;
    private String credit;
    private String company;    // 所在公司
    private String profession; // 职业
    private String cardtype;
    private String memnation;
    private String memtype;
    private String ndept;
    private String birth;      // 出生日期
    private String hobby;
    private String cardno;      // 卡号

    private String frontidcard;
    private String memname;     // 名字
    private String industry;    // 行业
    /**
     * state, star and total are primitives, so a missing value reads as 0 rather than null.
     */
    private int state;



    /**
     * birth is returned as stored text in whatever format was supplied, so parse it before
     * comparing dates.
     */
    public String getBirth() {
        return birth;
    }

    public String getContact() {
        return contact;
    }

    public String getMemid() {
        return memid;
    }
    public String getMemname() {
        return memname;
    }
    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both count as no phone, while a phone of "
     * " has length 1 and counts as present.
     */
    public boolean isPhoneEmpty() {
        return TextUtils.isEmpty(phone);
    }


    public String getRefcode() {
        return refcode;
    }

    /**
     * Lists every field in a fixed order, ints unquoted and strings quoted; a null string prints
     * as 'null' between the quotes, so it differs from an empty ''.
     */
    @Override
    public String toString() {
        return "Member{" +
                "backidcard='" + backidcard + '\'' +
                ", birth='" + birth + '\'' +
                ", cardno='" + cardno + '\'' +
                ", cardtype='" + cardtype + '\'' +
                ", company='" + company + '\'' +
                ", contact='" + contact + '\'' +
                ", credit='" + credit + '\'' +
                ", dept='" + dept + '\'' +
                ", fnative='" + fnative + '\'' +
                ", fpost='" + fpost + '\'' +
                ", frontidcard='" + frontidcard + '\'' +
                ", handidcard='" + handidcard + '\'' +
                ", hobby='" + hobby + '\'' +
                ", industry='" + industry + '\'' +
                ", memid='" + memid + '\'' +
                ", memname='" + memname + '\'' +
                ", memnation='" + memnation + '\'' +
                ", memtype='" + memtype + '\'' +
                ", nation='" + nation + '\'' +
                ", ncompany='" + ncompany + '\'' +
                ", ndept='" + ndept + '\'' +
                ", operer='" + operer + '\'' +
                ", opertime='" + opertime + '\'' +
                ", personsign='" + personsign + '\'' +
                ", phone='" + phone + '\'' +
                ", profession='" + profession + '\'' +
                ", realstate='" + realstate + '\'' +
                ", regtime='" + regtime + '\'' +
                ", selcom='" + selcom + '\'' +
                ", sex='" + sex + '\'' +
                ", refcode='" + refcode + '\'' +
                ", star=" + star +
                ", state=" + state +
                ", total=" + total +
                '}';
    }
}
