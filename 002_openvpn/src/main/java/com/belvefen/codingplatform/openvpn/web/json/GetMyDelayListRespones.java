/*
 * Holds the same six delay-request fields as GetDelayListByVpnIdRespones, declared in a different
 * order, as a setter/getter bean. Each getter throws a RuntimeException on a null field, so the
 * object can only be fully read once every setter has been given a non-null value.
 */
package com.belvefen.codingplatform.openvpn.web.json;

import java.util.Date;

/*
*查询自己的所有延期申请
* */
public class GetMyDelayListRespones {
	private String delayId;
	private String vpnId;
	private Date userEndDate;
	private Date applyTime;
	private String applyUserId;
	private String applyUserName;
	
	public void setDelayId(String delayId){
		this.delayId=delayId;
	}
	/**
	 * The check runs on each read, not on set: setDelayId(null) succeeds, and the next
	 * getDelayId() call throws.
	 */
	public String getDelayId(){
		if(this.delayId == null) throw new RuntimeException("delayId不能为null"); 
		 return delayId;
	}
	public void setVpnId(String vpnId){
		this.vpnId=vpnId;
	}
	public String getVpnId(){
		if(this.vpnId == null) throw new RuntimeException("vpnId不能为null"); 
		 return vpnId;
	}
	public void setUserEndDate(Date userEndDate){
		this.userEndDate=userEndDate;
	}
	public Date getUserEndDate(){
		if(this.userEndDate == null) throw new RuntimeException("userEndDate不能为null"); 
		 return userEndDate;
	}
	public void setApplyTime(Date applyTime){
		this.applyTime=applyTime;
	}
	public Date getApplyTime(){
		if(this.applyTime == null) throw new RuntimeException("applyTime不能为null"); 
		 return applyTime;
	}
	public void setApplyUserId(String applyUserId){
		this.applyUserId=applyUserId;
	}
	public String getApplyUserId(){
		if(this.applyUserId == null) throw new RuntimeException("applyUserId不能为null"); 
		 return applyUserId;
	}
	public void setApplyUserName(String applyUserName){
		this.applyUserName=applyUserName;
	}
	public String getApplyUserName(){
		if(this.applyUserName == null) throw new RuntimeException("applyUserName不能为null"); 
		 return applyUserName;
	}
}
