/*
 * Describes one test package for purchase lists: title, price, type, status, subject, grade,
 * purchase and expiry strings, image URL and payment info. It can pass between Android components
 * as a Parcelable. Only seven fields cross a Parcel: serial number, id, is-free flag, grade id,
 * purchased-on, expired-on and grade; every other field arrives null on the receiving side.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel is
 * read back in the sequence it was written.
 */
package com.sytario.android.PACE.servicepojo;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentTestListTitlePOJO implements Parcelable {
    private String packageTitle,packagePrice,packageSNo,packageId,packageType, packageStatus,packageSubject,
            packageHour,packagePurchasePrice,packageIsFree, packagePurchaseId,packageGradeId, packageSubjectId
            ,packagePurchase, packagePurchaseOn, packageExpriedOn, packageGrade, imageURL, is_purchased, paymentVar;




    /**
     * sno pairs with packageSNo. The values are lower snake_case even where the constant names are
     * not, for example TestExpriedOnKey holds expired_on.
     */
    public static final String packageSerialNo = "sno";
    public static final String packageIdKey = "package_id";
    public static final String TestGradeKey = "grade";
    public static final String TestSubjectKey = "subject";
    public static final String TestStatusKey = "status";
    public static final String PackageTitleIdKey = "package_title";
    public static final String TestHourKey = "package_hour";
    public static final String TestPurchasePriceKey = "purchase_price";
    public static final String TestIsFreeKey = "is_free";
    public static final String TestGradeIdKey = "grade_id";
    public static final String TestSubjectIdKey = "subject_id";
    public static final String TestPriceKey = "price";
    public static final String TestPurchaseOnKey = "purchased_on";
    public static final String TestExpriedOnKey = "expired_on";
    public static final String TestPurchaseIdKey = "purchase_id";
    public static final String TestPurchaseByKey = "purchase_by";
    public static final String payment = "payment";
    /**
     * The value is is_purchase while the field is is_purchased, and the payment constant pairs
     * with the field paymentVar.
     */
    public static final String packageIsPurchased = "is_purchase";
    public static final String PackageTypeKey = "package_type";

    public String getPackageSNo()
    {return this.packageSNo;}

    public void setPackageSNo(String packageSno){
        this.packageSNo = packageSno;
    }

    public String getPackageID()
    {return this.packageId;}

    public void setPackageId(String packageId){
        this.packageId = packageId;
    }

    public String getPackageType()
    {return this.packageType;}

    public void setPackageType(String type){
        this.packageType = type;
    }

    public String getPackageTitle()
    {return this.packageTitle;}

    public void setPackageTitle(String title){
        this.packageTitle = title;
    }

    public String getPackageHour()
    {return this.packageHour;}

    public void setPackageHour(String hour){
        this.packageHour = hour;
    }

    public String getPackagePurchasePrice()
    {return this.packagePurchasePrice;}

    public void setpackagePurchasePrice(String purchaseprice){
        this.packagePurchasePrice = purchaseprice;
    }
     public String getPackageIsFree()
    {return this.packageIsFree;}

    public void setPackageIsFree(String isfree){
        this.packageIsFree = isfree;
    }
     public String getPackagePurchaseId()
    {return this.packagePurchaseId;}

    public void setPackagePurchaseId(String purchaseid){
        this.packagePurchaseId = purchaseid;
    }

    public String getPackageGradeId()
    {return this.packageGradeId;}

    public void setPackageGradeId(String gradeId){
        this.packageGradeId = gradeId;
    }

    public String getPackageSubjectId()
    {return this.packageSubjectId;}
    public void setPackageSubjectId(String subjectId) {
        this.packageSubjectId = subjectId;
    }

    public void setPackagePrice(String packageprice) { this.packagePrice = packageprice; }
    /**
     * packagePrice pairs with the price key and packagePurchasePrice with purchase_price; both are
     * kept as String.
     */
    public String getPackagePrice() {
        return this.packagePrice;
    }



    public String getPackagePurchaseOn()
    { return this.packagePurchaseOn; }
    public void setPackagePurchaseOn(String purchaseOn) { this.packagePurchaseOn = purchaseOn; }

    public String getPackageExpriedOn()
    { return this.packageExpriedOn; }
    public void setPackageExpriedOn(String expriedOn) { this.packageExpriedOn = expriedOn; }

    public String getPackageStatus()
    {return this.packageStatus;}

    public void setPackageStatus(String status){
        this.packageStatus = status;
    }

    public String getPackagePurchase()
    {return this.packagePurchase;}

    public void setPackagePurchase(String purchaseon){
        this.packagePurchase = purchaseon;
    }

    public void setPackageGrade(String grade) {
        this.packageGrade = grade;
    }
    public String getpackageGrade() {
        return this.packageGrade;
    }


    /**
     * imageURL has no setter, so it is set only by the ten-argument constructor.
     */
    public String getImageUrl() {
        return this.imageURL;
    }

    public String getPackageSubject()
    {return this.packageSubject;}

    public void setPackageSubject(String subject) { this.packageSubject = subject; }

    /**
     * is_purchased and paymentVar are not written to the Parcel, so values set here are lost after
     * a Parcel round trip.
     */
    public void setIsPurchased(String isPurchased) { this.is_purchased = isPurchased; }

    public String getIsPurchased() {
        return this.is_purchased;
    }

    public void setPayment(String paymentVal) { this.paymentVar = paymentVal;}

    public String getPayment() { return this.paymentVar;}

           //PURCHASE LIST
public StudentTestListTitlePOJO(){

}

    /**
     * Sets ten fields: the Parcel's seven plus imageURL, is_purchased and paymentVar. Title,
     * price, status and the other display fields stay null until their setters run.
     */
    public StudentTestListTitlePOJO(String packageSno,String packageId,String isfree,String gradeId,String purchasedOn,String expriedOn,String grade, String imageURL, String is_purchased, String payment){
        this.packageSNo = packageSno;
        this.packageId = packageId;
        this.packageIsFree = isfree;
        this.packageGradeId = gradeId;
        this.packagePurchaseOn = purchasedOn;
        this.packageExpriedOn = expriedOn;
        this.packageGrade = grade;
        this.imageURL = imageURL;
        this.is_purchased = is_purchased;
        this.paymentVar = payment;
    }

    //purchase
    public StudentTestListTitlePOJO(String packageSno,String packageId,String isfree,String gradeId,String purchasedOn,String expriedOn,String grade)
    {
        // Fills the seven fields that writeToParcel carries, so an instance built this way comes
        // through a Parcel round trip with the same values.
        this.packageSNo = packageSno;
        this.packageId = packageId;
        this.packageIsFree = isfree;
        this.packageGradeId = gradeId;
        this.packagePurchaseOn = purchasedOn;
        this.packageExpriedOn = expriedOn;
        this.packageGrade = grade;
        this.imageURL = imageURL;

    }




  //purchase json  packageID,PurchasedON,ExpriedOn
    public StudentTestListTitlePOJO(String packageId,String purchasedOn,String expriedOn){
        this.packageId = packageId;
        this.packagePurchaseOn = purchasedOn;
        this.packageExpriedOn = expriedOn;
    }


//GETTESTLIST
public StudentTestListTitlePOJO(String givenTestID){
        this.packageGradeId = packageId;
       }

    /**
     * Reads seven strings in the order writeToParcel writes them. A new field needs a readString
     * here and a writeString there at the same position, or every later value shifts into the
     * wrong field.
     */
    public StudentTestListTitlePOJO(Parcel in) {
        this.packageSNo = in.readString();
        this.packageId = in.readString();
        this.packageIsFree = in.readString();
        this.packageGradeId = in.readString();
        this.packagePurchaseOn = in.readString();
        this.packageExpriedOn = in.readString();
        this.packageGrade = in.readString();

    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field not listed here, such as packageTitle or imageURL, is dropped when the object
        // is parcelled.
        dest.writeString(this.packageSNo);
        dest.writeString(this.packageId);
        dest.writeString(this.packageIsFree);
        dest.writeString(this.packageGradeId);
        dest.writeString(this.packagePurchaseOn);
        dest.writeString(this.packageExpriedOn);
        dest.writeString(this.packageGrade);

    }

    /**
     * Android needs this static CREATOR to rebuild instances. createFromParcel passes the Parcel
     * to the Parcel constructor, and newArray makes a typed array of the requested size.
     */
    public static final Parcelable.Creator<StudentTestListTitlePOJO> CREATOR = new Parcelable.Creator<StudentTestListTitlePOJO>() {
        @Override
        public StudentTestListTitlePOJO createFromParcel(Parcel source) {
            return new StudentTestListTitlePOJO(source);
        }

        @Override
        public StudentTestListTitlePOJO[] newArray(int size) {
            return new StudentTestListTitlePOJO[size];
        }

    };


}
