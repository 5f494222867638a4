/*
 * Carries one row of a student's test listings as a set of optional String fields plus an int
 * section count, together with the string key names used to read each value. The rows cover
 * package headings, test entries, score-card lines and purchased tests. Each constructor fills
 * only its own subset of fields, and every field it skips stays null, or 0 for sections. Callers
 * should read only the getters that match the constructor or setters they used. The constants fall
 * into package-list keys, category labels and test-list keys.
 */
package com.sytario.android.PACE.servicepojo;

public class StudentTestListPOJO implements java.io.Serializable {

	//GetPackageList public Key
	private String packageId, packageName, status;
    
    /**
     * The package id key starts with a capital P, unlike the lowercase underscored keys beside it.
     */
    public static final String Package_id = "Package_id";
	public static final String packageNameKey = "package_name";
	public static final String statusKey = "status";
	/**
	 * Category labels contain spaces and capitals, unlike the underscored field keys.
	 */
	public static final String TestModelTestsKeys = "Model Tests";
	public static final String TestChapterTestsKeys = "Chapter Tests";
    public static final String TestMyGeneratedTestsKeys = "My Generated Tests";
    public static final String TestPreviousYearTestsKeys = "Previous Year Tests";

       //GetPackageList public Getter method for the get the data from the Keys
    public String getPreviousYearTests() {
        return previousYearTests;
    }

    public void setPreviousYearTests(String previousYearTests) {
        this.previousYearTests = previousYearTests;
    }

    public String getModelTests() {
        return modelTests;
    }

    public void setModelTests(String modelTests) {
        this.modelTests = modelTests;
    }

    public String getChapterTests() {
        return chapterTests;
    }

    public void setChapterTests(String chapterTests) {
        this.chapterTests = chapterTests;
    }

    public String getMyGeneratedTests() {
        return myGeneratedTests;
    }

    public void setMyGeneratedTests(String myGeneratedTests) {
        this.myGeneratedTests = myGeneratedTests;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String previousYearTests;
    private String modelTests;
    private String chapterTests;
    private String myGeneratedTests;

    // GetTestList keys


    public static final String messageNameKey  = "Message";
    public static final String testIdKey  = "test_id";
    public static final String testNameKey  = "test_name";
		public static final String noOfQuestionsKey = "number_of_question";
		public static final String testTimeKey = "test_time";
		public static final String directoryIdKey = "directory_id";
		public static final String creationDateKey = "creation_date";
		public static final String updationDateKey = "updation_date";
		public static final String tStatusKey = "t_status";
		public static final String givenTestIdKey ="given_test_id" ;
		public static final String userIdKey = "user_id";
		public static final String updationDate1Key = "updation_date1";
		public static final String directoryKey = "directory";
        public static final String performanceKey = "performance";
        public static final String sectionsKey = "sections";
        public static final String genByKey = "gen_by";
		public static final String paymentKey = "payment";
        public static final String stu_school_id = "stu_school_id";

       //GetTestList public Getter method for the get the data from the Keys
    public void setMessageName(String messageName) { this.messageName = messageName; }

    public String getMessageName() {
        return this.messageName;
    }



	public String getTestId() {
		return this.testId;
	}

	public void setTestId(String testId) {
		this.testId = testId;
	}

	public String getTestName() {
		return this.testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public String getNoOfQuestions() {
		return this.noOfQuestions;
	}

	public void setNoOfQuestions(String noOfQuestions) {
		this.noOfQuestions = noOfQuestions;
	}

	public String getTestTime() {
		return this.testTime;
	}

	public void setTestTime(String testTime) {
		this.testTime = testTime;
	}

	public String getDirectoryId() {
		return this.directoryId;
	}

	public void setDirectoryId(String directoryId) {
		this.directoryId = directoryId;
	}

	public String getCreationDate() {
		return this.creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getUpdationDate() {
		return this.updationDate;
	}

	public void setUpdationDate(String updationDate) {
		this.updationDate = updationDate;
	}

	public String gettStatus() {
		return this.tStatus;
	}

	public void settStatus(String tStatus) {
		this.tStatus = tStatus;
	}

	public String getGivenTestId() {
		return this.givenTestId;
	}

	public void setGivenTestId(String givenTestId) {
		this.givenTestId = givenTestId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUpdationDate1() {
		return this.updationDate1;
	}

	public void setUpdationDate1(String updationDate1) {
		this.updationDate1 = updationDate1;
	}

	public String getDirectory() {
		return this.directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

    public String getPerformance() {
            return this.performance;
     }

    public void setPerformance(String performance) {
            this.performance = performance;
     }

    /**
     * Returns 0 unless the eighteen-argument constructor or setSections assigned a value.
     */
    public int getSections() {
            return this.sections;
     }

    public void setSections(int sections) {
            this.sections = sections;
     }

    public String getGenBy() {
            return this.genBy;
     }

    public void setGenBy(String genBy) {
            this.genBy = genBy;
     }

	public String getPayment() {
		return this.payment;
	}

    public void setPayment(String payment) {
			this.payment = payment;
     }

    /**
     * Backs the stu_school_id key with the field stuschoolid; the accessor names differ from both.
     */
    public String getStudentSchoolId() {
        return this.stuschoolid;
    }

    public void setStudentSchoolId(String stu_school_id) {
        this.stuschoolid= stu_school_id;
    }

   //GetPackageList Purchase test public Getter method for the get the data from the Keys
    public  String getPackage_id() {
        return this.packageId;
    }

    public  void setPackage_id(String package_Id) {
        this.packageId = package_Id;
    }
    /**
     * testScore, test_submittedOn and sectionName have getters but no setters. testScore and
     * test_submittedOn come only from the score-card constructor, and sectionName only from the
     * two constructors that also take an int.
     */
    public String getTestScore()
    {return this.testScore;}
    public String getSubmittedOn()
    {return test_submittedOn;}
    
    public String getSectionName()
    {return this.sectionName;}

    private String messageName;
	/**
	 * All of these default to null, and sections to 0, until a constructor or setter assigns them.
	 */
	private String testId, testName,noOfQuestions, testTime, directoryId, creationDate, updationDate, tStatus, givenTestId,userId,updationDate1, directory,performance;
	private int sections;
	private String genBy,payment,stuschoolid,sectionName, test_submittedOn;
    private String testScore;



    // Student Test List title Constructure
   
	public  StudentTestListPOJO(String packageId,String packageName,String status,String testId,String testName,String noOfQuestions,
		String testTime,String directoryId,String creationDate,String updationDate,String tStatus,String givenTestId,
		String userId,String updationDate1,String directory,String performance,int sections,String genBy)
	{


        // Copies the eighteen arguments into the package and test fields. payment, stuschoolid,
        // sectionName, testScore, test_submittedOn and messageName stay null.
        this.packageId = packageId;
        this.packageName = packageName;
        this.status = status;
		this.testId = testId;
		this.testName = testName;
		this.noOfQuestions = noOfQuestions;
		this.testTime = testTime;
		this.directoryId = directoryId;
		this.creationDate = creationDate;
		this.updationDate = updationDate;
		this.tStatus = tStatus;
		this.givenTestId = givenTestId;
		this.userId = userId;
		this.updationDate1 = updationDate1;
		this.directory = directory;
        this.performance = performance;
        this.sections = sections;
        this.genBy = genBy;
		
	}
	
	// Student Test List Test Name constructure
	public  StudentTestListPOJO(String testId,String testName,String testGivenId,String userId,String status,String payment)
	{
		// The status argument goes into tStatus, not the package-level status field, and
		// testGivenId goes into givenTestId.
		this.testId = testId;
		this.testName = testName;
		this.givenTestId = testGivenId;
		this.userId = userId;
		this.tStatus = status;
		this.payment = payment;
		
	}

    public  StudentTestListPOJO(String testId,String testName,String testGivenId,String userId,String status,String sectionname,int model){
        // Fills the same fields as the six-argument form, except that it records sectionName where
        // that form records payment.
        this.testId = testId;
        this.testName = testName;
        this.givenTestId = testGivenId;
        this.userId = userId;
        this.tStatus = status;
        this.sectionName = sectionname;
    }

    public  StudentTestListPOJO(String testId,String testName,String testGivenId,String userId,String status,String sectionname,int model, String payment){
        // Combines the two previous forms, storing both payment and sectionName.
        this.testId = testId;
        this.testName = testName;
        this.givenTestId = testGivenId;
        this.userId = userId;
        this.tStatus = status;
        this.payment = payment;
        this.sectionName = sectionname;
    }

    // Student Test List Test Name constructure
    public  StudentTestListPOJO(String testId,String testName,String testGivenId,String userId,String status)
    {
        // Fills only test id, name, attempt id, user and tStatus; payment and sectionName stay
        // null.
        this.testId = testId;
        this.testName = testName;
        this.givenTestId = testGivenId;
        this.userId = userId;
        this.tStatus = status;

    }
    // Student Test List Score Card constructure
    public  StudentTestListPOJO(String testuserId,String testName,String score,String submittedOn)
    {
        // The first argument is stored in testId, so for objects built here getTestId returns that
        // value. givenTestId and userId stay null, and getTestScore and getSubmittedOn return the
        // score and submission values.
        this.testId = testuserId;
        this.testName = testName;
        this.testScore = score;
        this.test_submittedOn = submittedOn;
    }

    // Purchased Test Name
	public  StudentTestListPOJO(String packageId,String testId,String testName,String testGivenId,String userId,String status,String payment)
	{
		// Same fields as the six-argument payment constructor plus packageId, which getPackage_id
		// then returns.
		this.packageId = packageId;
		this.testId = testId;
		this.testName = testName;
		this.givenTestId = testGivenId;
		this.userId = userId;
		this.tStatus = status;
		this.payment = payment;
		
	}
	

	
	

}
