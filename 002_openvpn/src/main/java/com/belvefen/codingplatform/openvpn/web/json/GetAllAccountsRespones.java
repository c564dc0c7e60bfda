/*
 * Holds one account's fields as a plain bean: each value is stored by its setter and read back by
 * its getter, with no other logic. The getters for the id, the online flag and the enable flag
 * throw a RuntimeException when their field is null. Those three must therefore be set before they
 * are read, while mail, phone and the two dates may stay null.
 */
package com.belvefen.codingplatform.openvpn.web.json;

import java.util.Date;

public class GetAllAccountsRespones {
	private String userId;
	private String userMail;
	private String userPhone;
	/**
	 * Integer rather than int, so an unset flag stays null and getUserOnline rejects it instead of
	 * reading as 0.
	 */
	private Integer userOnline;
	private Integer userEnable;
	private Date userStartDate;
	private Date userEndDate;
	
	public void setUserId(String userId){
		this.userId=userId;
	}
	public String getUserId(){
		if(this.userId == null) throw new RuntimeException("userId不能为null"); 
		 return userId;
	}
	public void setUserMail(String userMail){
		this.userMail=userMail;
	}
	public String getUserMail(){
		 return userMail;
	}
	public void setUserPhone(String userPhone){
		this.userPhone=userPhone;
	}
	public String getUserPhone(){
		 return userPhone;
	}
	public void setUserOnline(Integer userOnline){
		this.userOnline=userOnline;
	}
	public Integer getUserOnline(){
		if(this.userOnline == null) throw new RuntimeException("userOnline不能为null"); 
		 return userOnline;
	}
	public void setUserEnable(Integer userEnable){
		this.userEnable=userEnable;
	}
	public Integer getUserEnable(){
		if(this.userEnable == null) throw new RuntimeException("userEnable不能为null"); 
		 return userEnable;
	}
	public void setUserStartDate(Date userStartDate){
		this.userStartDate=userStartDate;
	}
	public Date getUserStartDate(){
		 return userStartDate;
	}
	public void setUserEndDate(Date userEndDate){
		this.userEndDate=userEndDate;
	}
	public Date getUserEndDate(){
		 return userEndDate;
	}
}
