/*
 * Holds one ride-hailing order as a flat record of route, timing, driver, car, payment and state
 * fields. Declarations and accessors are interleaved, and the field order has no effect on access.
 * Six setters cover orderid, orderstate, ordertype, dest, daddr and paystate, so those values can
 * be changed on a loaded instance while the rest stay as filled.
 */
package com.zalrolin.going.passenger.model2;

import java.io.Serializable;

/**
 * 呼车订单
 */
public class Order implements Serializable {
	private String carno;      // 车牌号
	private String airport;    // 机场信息
	private String ordertime;  // 下单时间
	private String rejecttime; // 拒绝时间

	private String driPic;     // 驾驶员图片
	private String daddrMemo;
	private String driname;    // 驾驶员名称
	private String daddr;
	/**
	 * serviceType and carmodel are both plain strings; nothing here converts either into a
	 * ServiceType constant or checks its value.
	 */
	private String serviceType;// 车型
	private String source;
	private String accid;
	private String refuseid;
	private String outCity;
	/**
	 * dristar and num are ints, so an unset value reads as 0, not null.
	 */
	private int dristar;
	private double changeMoney;

    /**
     * Reads canceltime, which is declared further down; a forward reference like this is legal
     * inside a method body.
     */
    public String getCanceltime() {
        return canceltime;
    }

    private String edittime;  // 编辑时间
	private String orderstate; // 订单状态
	private String mastime;
	private String memphone;
	/**
	 * Money is stored in mixed types: actpaymoney, total, changeMoney and returnFee are doubles
	 * while paymoney is a string, so getPaymoney needs parsing before arithmetic.
	 */
	private double actpaymoney;
	private String instype;
	private double total;
	private String paytype; // 支付类型
	private String cancelcomm;
	private String canceler;
	private String ordertype;
	private String paymoney;

	private String isread;
	private String actualdtime;
	private String tel;         // 电话
	private String dtime;

	private String stateshow;
	private String dsource;

	private int num;
	private String paystate;

	private String flagtime;
	private String operer;
	private String opertime;

	private String saddr;       // 开始 地址
	private String flightno;
	private String flighttime;
	private String invoiceState;

	private String takeorderdriver;

    /**
     * Setting orderid leaves the separate id field untouched; getOrderid returns only orderid.
     */
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setOrderstate(String orderstate) {
        this.orderstate = orderstate;
    }

    private String  orderid;      // 订单编号
	private String canceltime;
	private String dest;          // 目的地
	private String paytime;
	private String ordSource;
	private String memid;
	private String memname;
	private String dastime;
	private String actualstime;
	private String placechannel;
	private String isdel;

	private String rider;
	private String id;
	private String rejectcomm;

	private String saleid;
	private String carfcolor; // 车辆颜色
	private String comm;
	private String dispatcher;

	private String dispatchtime; // 调度时间
	private String carmodel; // 车型
	private String dispatchcar;// 分配车辆

	private String ridertel;
	private String takeordertime;

	private String carfmodel;
	private String shuttletime;
	private String refuseState;

    public void setDaddr(String daddr) {
        this.daddr = daddr;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    private String orgid;
	private double totalMile;
	private String weixin;
	private double returnFee;
    /**
     * paystate is a string like orderstate, and setPaystate overwrites it without any check.
     */
    public void setPaystate(String paystate) {
        this.paystate = paystate;
    }
	public String getSaddr() {
		return saddr;
	}
	public String getDriphone(){
		return driphone;
	}

	private String driphone;     // 司机电话
	/**
	 * Returns whatever setOrderstate last stored, so a local state update is seen by every later
	 * reader of this instance.
	 */
	public String getOrderstate() {
		return orderstate;
	}
    public String getOrderid() {
        return orderid;
    }
	public double getReturnFee() {
		return returnFee;
	}
	public String getCarno() {
		return carno;
	}
	public String getOrdertime() {
		return ordertime;
	}
	public String getDaddr() {
		return daddr;
	}
	public String getDest() {
		return dest;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public String getCarfcolor() {
		return carfcolor;
	}
	public String getPaytype() {
		return paytype;
	}
	public String getCarfmodel() {
		return carfmodel;
	}
	public String getDriname() {
		return driname;
	}
	public String getPaystate() {
		return paystate;
	}
	public String getPaymoney() {
		return paymoney;
	}
	public String getShuttletime() {
		return shuttletime;
	}
	public String getRejectcomm() {
		return rejectcomm;
	}
	public String getSource() {
		return source;
	}
	public String getDriPic() {
		return driPic;
	}

}
