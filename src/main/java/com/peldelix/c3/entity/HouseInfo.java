/*
 * Groups the houses of one city: a city code and name plus a list of House records. Each House
 * places one room in a province, city, area, community and building chain, and adds member and
 * service details. All fields are public and can be set directly or through the constructors;
 * nothing validates them or links them together.
 */
package com.peldelix.c3.entity;

import java.util.List;

public class HouseInfo {
	
	  /**
	   * Stores the given list reference itself, so later changes to that list show through houses;
	   * a null list is kept as null.
	   */
	  public HouseInfo(String cityCode, String cityName, List<House> houses) {
		super();
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.houses = houses;
	}
	  public HouseInfo() {
			super();
	}


	public String cityCode;
      public String cityName;
      public List<House> houses;
      /**
       * A non-static inner class, so each House keeps a hidden reference to a HouseInfo and must
       * be created through one, as outer.new House(...).
       */
      public class House {
public String areaCode;
public String areaName;
public String buildingCode;
public String buildingName;
/**
 * These are separate from HouseInfo's own cityCode and cityName; nothing keeps the two pairs
 * equal.
 */
public String cityCode;
public String cityName;
public String comunityCode;
public String comunityName;
public String provinceCode;
public String provinceName;
public String roomNo;
/**
 * All 25 parameters are Strings taken by position, so swapped arguments still compile. Their order
 * differs from the field order: companyCode comes between cityName and comunityCode, and
 * memberType between serviceId and serviceName.
 */
public House(String areaCode, String areaName, String buildingCode, String buildingName, String cityCode,
		String cityName, String companyCode, String comunityCode, String comunityName, String createTime,
		String creator, String houseId, String id, String memberCode, String memberName, String operationFlag,
		String operationTime, String operator, String provinceCode, String provinceName, String roomNo,
		String serviceId,String memberType, String serviceName, String serviceTel) {
	super();
	this.areaCode = areaCode;
	this.areaName = areaName;
	this.buildingCode = buildingCode;
	this.buildingName = buildingName;
	this.cityCode = cityCode;
	this.cityName = cityName;
	this.companyCode = companyCode;
	this.comunityCode = comunityCode;
	this.comunityName = comunityName;
	this.createTime = createTime;
	this.creator = creator;
	this.houseId = houseId;
	this.id = id;
	this.memberCode = memberCode;
	this.memberName = memberName;
	this.operationFlag = operationFlag;
	this.operationTime = operationTime;
	this.operator = operator;
	this.provinceCode = provinceCode;
	this.provinceName = provinceName;
	this.roomNo = roomNo;
	this.serviceId = serviceId;
	this.memberType = memberType;
	this.serviceName = serviceName;
	this.serviceTel = serviceTel;
}
public String companyCode;
public String createTime;
public String creator;
public String operationFlag;
public String operationTime;
public String operator;
public String serviceId;
public String serviceName;
public String serviceTel;//服务电话
public String houseId;
public String memberCode;
public String memberType;
public String memberName;
public String id;
public House() {
	super();
}
      
	}
}
