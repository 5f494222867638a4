/*
 * Carries one partner package entry as strings: id, title, grade id and name, key features, image,
 * author, publisher and price. Values are set only by the constructor and read through getters,
 * and there are no setters, so an instance is fixed once built. Each field has a matching Key
 * constant holding its name string.
 */
package com.sytario.android.PACE.servicepojo;

public class GetPartnerPackageListsPOJO  {
	private String packageId;
	private String packageTitle;
	private String gradeId;
	private String gradeName;
	private String packageKeyFeatures;
	private String packageImage;
	private String packageAuthor;
	private String packagePublisher;
	private String price;
	public static final String packageIdKey = "package_id";
	public static final String packageTitleKey = "package_title";
	public static final String gradeIdKey = "grade_id";
	public static final String gradeNameKey = "grade_name";
	public static final String packageKeyFeaturesKey = "package_key_features";
	public static final String packageImageKey = "package_image";
	public static final String packageAuthorKey = "package_author";
	public static final String packagePublisherKey = "package_publisher";
	public static final String priceKey = "price";
	
	 public String getPackageId(){
    	 return packageId;
     }
	 public String getPackageTitle(){
    	 return packageTitle;
     }
	 public String getGradeId(){
    	 return gradeId;
    	 }
	 public String getGradeName(){
    	 return gradeName;
    	 }
	 public String getPackageKeyFeatures(){
    	 return packageKeyFeatures;
     }
	 public String getPackageImage(){
    	 return packageImage;
     }
	 public String getPackageAuthor(){
    	 return packageAuthor;
     }
	 public String getPackagePublisher(){
    	 return packagePublisher;
     }
	 public String getPrice(){
    	 return price;
     }
	 /**
	  * Parameters follow the same order as the Key constants, from packageId through price. All
	  * nine are String, so swapping two adjacent arguments still compiles but stores each value in
	  * the wrong field.
	  */
	 public GetPartnerPackageListsPOJO(String packageId, String packageTitle ,String gradeId,String gradeName,
    	 String packageKeyFeatures,String packageImage ,String packageAuthor,String packagePublisher, String price){
    	 this.packageId      		= packageId;
    	 this.packageTitle      	= packageTitle;
         this.gradeId         		= gradeId;
         this.gradeName   			= gradeName;
         this.packageKeyFeatures   	= packageKeyFeatures;
         this.packageImage   		= packageImage;
         this.packageAuthor   		= packageAuthor;
         this.packagePublisher 		= packagePublisher;
         this.price   				= price;
         
     }
	 

}
