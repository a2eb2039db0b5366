package ru.valtefen.mobile_app.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Remaining {

	@SerializedName("ctn")
	@Expose
	private Double ctn;
	@SerializedName("curr_value")
	@Expose
	private Double currValue;
	@SerializedName("exp_date")
	@Expose
	private String expDate;
	@SerializedName("frequency")
	@Expose
	private String frequency;
	@SerializedName("initial_size")
	@Expose
	private Double initialSize;
	@SerializedName("load_date")
	@Expose
	private String loadDate;
	@SerializedName("next_value")
	@Expose
	private Double nextValue;
	@SerializedName("one_time")
	@Expose
	private String oneTime;
	@SerializedName("rest_name")
	@Expose
	private String restName;
	@SerializedName("rest_type")
	@Expose
	private String restType;
	@SerializedName("sdb_number")
	@Expose
	private Object sdbNumber;
	@SerializedName("sdb_share")
	@Expose
	private String sdbShare;
	@SerializedName("soc")
	@Expose
	private String soc;
	@SerializedName("soc_name")
	@Expose
	private String socName;
	@SerializedName("unit_type")
	@Expose
	private String unitType;
	@SerializedName("unlim")
	@Expose
	private Double unlim;
	@SerializedName("unlimited")
	@Expose
	private String unlimited;
	@SerializedName("us_seq_n")
	@Expose
	private Double usSeqN;
	@SerializedName("visible")
	@Expose
	private Double visible;

	/**
	 * 
	 * @return
	 * The ctn
	 */
	public Double getCtn() {
	return ctn;
	}

	/**
	 * 
	 * @return
	 * The currValue
	 */
	public Double getCurrValue() {
	return currValue;
	}

	/**
	 * 
	 * @return
	 * The expDate
	 */
	public String getExpDate() {
	return expDate;
	}

	/**
	 * 
	 * @return
	 * The frequency
	 */
	public String getFrequency() {
	return frequency;
	}

	/**
	 * 
	 * @return
	 * The initialSize
	 */
	public Double getInitialSize() {
	return initialSize;
	}

	/**
	 * 
	 * @return
	 * The loadDate
	 */
	public String getLoadDate() {
	return loadDate;
	}

	/**
	 * 
	 * @return
	 * The nextValue
	 */
	public Double getNextValue() {
	return nextValue;
	}

	/**
	 * 
	 * @return
	 * The oneTime
	 */
	public String getOneTime() {
	return oneTime;
	}

	/**
	 * 
	 * @return
	 * The restName
	 */
	public String getRestName() {
	return restName;
	}

	/**
	 * 
	 * @return
	 * The restType
	 */
	public String getRestType() {
	return restType;
	}

	/**
	 * 
	 * @return
	 * The sdbNumber
	 */
	public Object getSdbNumber() {
	return sdbNumber;
	}

	/**
	 * 
	 * @return
	 * The sdbShare
	 */
	public String getSdbShare() {
	return sdbShare;
	}

	/**
	 * 
	 * @return
	 * The soc
	 */
	public String getSoc() {
	return soc;
	}

	/**
	 * 
	 * @return
	 * The socName
	 */
	public String getSocName() {
	return socName;
	}

	/**
	 * 
	 * @return
	 * The unitType
	 */
	public String getUnitType() {
	return unitType;
	}

	/**
	 * 
	 * @return
	 * The unlim
	 */
	public Double getUnlim() {
	return unlim;
	}

	/**
	 * 
	 * @return
	 * The unlimited
	 */
	public String getUnlimited() {
	return unlimited;
	}

	/**
	 * 
	 * @return
	 * The usSeqN
	 */
	public Double getUsSeqN() {
	return usSeqN;
	}

	/**
	 * 
	 * @return
	 * The visible
	 */
	public Double getVisible() {
	return visible;
	}

	/**
	 * 
	 * @param ctn
	 * The ctn
	 */
	public void setCtn(Double ctn) {
	this.ctn = ctn;
	}

	/**
	 * 
	 * @param currValue
	 * The curr_value
	 */
	public void setCurrValue(Double currValue) {
	this.currValue = currValue;
	}

	/**
	 * 
	 * @param expDate
	 * The exp_date
	 */
	public void setExpDate(String expDate) {
	this.expDate = expDate;
	}

	/**
	 * 
	 * @param frequency
	 * The frequency
	 */
	public void setFrequency(String frequency) {
	this.frequency = frequency;
	}

	/**
	 * 
	 * @param initialSize
	 * The initial_size
	 */
	public void setInitialSize(Double initialSize) {
	this.initialSize = initialSize;
	}

	/**
	 * 
	 * @param loadDate
	 * The load_date
	 */
	public void setLoadDate(String loadDate) {
	this.loadDate = loadDate;
	}

	/**
	 * 
	 * @param nextValue
	 * The next_value
	 */
	public void setNextValue(Double nextValue) {
	this.nextValue = nextValue;
	}

	/**
	 * 
	 * @param oneTime
	 * The one_time
	 */
	public void setOneTime(String oneTime) {
	this.oneTime = oneTime;
	}

	/**
	 * 
	 * @param restName
	 * The rest_name
	 */
	public void setRestName(String restName) {
	this.restName = restName;
	}

	/**
	 * 
	 * @param restType
	 * The rest_type
	 */
	public void setRestType(String restType) {
	this.restType = restType;
	}

	/**
	 * 
	 * @param sdbNumber
	 * The sdb_number
	 */
	public void setSdbNumber(Object sdbNumber) {
	this.sdbNumber = sdbNumber;
	}

	/**
	 * 
	 * @param sdbShare
	 * The sdb_share
	 */
	public void setSdbShare(String sdbShare) {
	this.sdbShare = sdbShare;
	}

	/**
	 * 
	 * @param soc
	 * The soc
	 */
	public void setSoc(String soc) {
	this.soc = soc;
	}

	/**
	 * 
	 * @param socName
	 * The soc_name
	 */
	public void setSocName(String socName) {
	this.socName = socName;
	}

	/**
	 * 
	 * @param unitType
	 * The unit_type
	 */
	public void setUnitType(String unitType) {
	this.unitType = unitType;
	}

	/**
	 * 
	 * @param unlim
	 * The unlim
	 */
	public void setUnlim(Double unlim) {
	this.unlim = unlim;
	}

	/**
	 * 
	 * @param unlimited
	 * The unlimited
	 */
	public void setUnlimited(String unlimited) {
	this.unlimited = unlimited;
	}

	/**
	 * 
	 * @param usSeqN
	 * The us_seq_n
	 */
	public void setUsSeqN(Double usSeqN) {
	this.usSeqN = usSeqN;
	}

	/**
	 * 
	 * @param visible
	 * The visible
	 */
	public void setVisible(Double visible) {
	this.visible = visible;
	}

}
