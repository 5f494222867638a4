/*
 * Holds one buyable test package row as plain fields: package and grade ids, a serial number,
 * grade name, price, three buying-option strings, an image URL and a description. It also names
 * the string keys under which most of those values are looked up. Two constructors fill it. The
 * seven-argument one leaves packageId, imageURL and description null, and the ten-argument one
 * sets all ten fields. Implementing Serializable lets whole instances be written with Java
 * serialization.
 */
package com.sytario.android.PACE.servicepojo;

public class GetBuyTestPkgDetailPOJO implements java.io.Serializable {
	private String packageId;
	private String gradeId;
	private int sNo;
	private String gradeName;
	private String price;
	/**
	 * These fields are public, so callers can also write them directly without the setters.
	 * imageURL and description have getters but no setters, so apart from a direct write only the
	 * ten-argument constructor sets them.
	 */
	public String buyOnlineTest;
	public String buyOnlineTestOnCD;
    public String buyOnlineTestOnSDCard;
    public String imageURL;
    public String description;
	
	


	/**
	 * Lookup key names for the fields above; imageURL and description have no key constant here.
	 */
	public static final String packageIdKey = "package_id";
	public static final String gradeIdKey = "grade_id";
	public static final String sNoKey = "sno";
	public static final String gradeNameKey = "grade_name";
	public static final String priceKey = "price";
	public static final String buyOnlineTestKey = "BuyOnlineTest";
	public static final String buyOnlineTestOnCDKey = "BuyOnlineTestOnCD";
	/**
	 * The SD card option is looked up under a key whose text does not match its field name.
	 */
	public static final String buyOnlineTestOnSDCardKey = "BuyTestOnDevice";

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId= gradeId;
	}
	public int getsNo() {
		return sNo;
	}
	public void setsNo(int sNo) {
		this.sNo = sNo;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getBuyOnlineTest() {
		return buyOnlineTest;
	}

    public String getImageUrl() {
        return imageURL;
    }

	public void setBuyOnlineTest(String buyOnlineTest) {
		this.buyOnlineTest = buyOnlineTest;
	}
	public String getBuyOnlineTestOnCD() {
		return buyOnlineTestOnCD;
	}

     public String getDescription() {
        return description;
    }

	public void setBuyOnlineTestOnCD(String buyOnlineTestOnCD) {
		this.buyOnlineTestOnCD = buyOnlineTestOnCD;
	}
	public String getBuyOnlineTestOnSDCard() {
		return buyOnlineTestOnSDCard;
	}
	public void setBuyOnlineTestOnSDCard(String buyOnlineTestOnSDCard) {
		this.buyOnlineTestOnSDCard = buyOnlineTestOnSDCard;
	}
	
	
    /**
     * Takes gradeName before sNo, while the ten-argument constructor takes sNo before gradeName.
     * packageId, imageURL and description stay null, so getPackageId, getImageUrl and
     * getDescription return null for objects built here.
     */
    public GetBuyTestPkgDetailPOJO(String gradeId , String gradeName,int sNo,String price, String buyonlinetest, String buyonlinetestoncd, String buyonlinetestonsdcard){
        this.gradeId                = gradeId;
        this.sNo                    = sNo;
        this.gradeName              = gradeName;
        this.price                  = price;
        this.buyOnlineTest          = buyonlinetest;
        this.buyOnlineTestOnCD      = buyonlinetestoncd;
        this.buyOnlineTestOnSDCard  = buyonlinetestonsdcard;


    }

    /**
     * This is the only constructor that fills packageId, imageURL and description.
     */
    public GetBuyTestPkgDetailPOJO(String packageId, String gradeId , int sNo ,String gradeName,String price, String buyonlinetest, String buyonlinetestoncd, String buyonlinetestonsdcard, String imageURL, String description){
        this.packageId              = packageId;
        this.gradeId                = gradeId;
        this.sNo                    = sNo;
        this.gradeName              = gradeName;
        this.price                  = price;
        this.buyOnlineTest          = buyonlinetest;
        this.buyOnlineTestOnCD      = buyonlinetestoncd;
        this.buyOnlineTestOnSDCard  = buyonlinetestonsdcard;
        this.imageURL               = imageURL;
        this.description            = description;
    }

}
