/*
 * Declares the app's remote service calls as a Retrofit 1 interface, whose implementation is
 * generated at runtime by the RestAdapter built in PublisherApplication. Each method names one
 * path relative to that adapter's endpoint and returns void with a Callback<String> last, so a
 * call returns at once and the reply arrives later in the callback's success or failure method.
 * Parameters travel in one of three ways. @GET methods append @Query values to the URL.
 * @FormUrlEncoded @POST methods send every @FieldMap entry as a form field. @Multipart methods
 * upload a TypedFile as the part named "file". Replies are raw String bodies because the adapter
 * uses a StringConverter, so each caller parses them itself.
 */
package in.garlanix.publisher;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface PublisherApi
{
	 // getExamTimeTable
    @FormUrlEncoded
    @POST("/GetExamTimeTable")
    public void getExamTimeTable(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getFacultySyllabus
    @FormUrlEncoded
    @POST("/GetFacultySyllabus")
    void getFacultySyllabus(@FieldMap Map<String, String> map,Callback<String> response);
    
    // getFacultySubject
    @FormUrlEncoded
    @POST("/GetFacultySubject")
    void getFacultySubject(@FieldMap Map<String, String> map,Callback<String> response);
    
    // GetFacultyProfile
    @GET("/GetFacultyProfile")
    void getFacultyProfile(@Query("iUserId") String iUserId, Callback<String> response);
    
    // GetSyllabus 
    @FormUrlEncoded
    @POST("/GetSyllabus")
    void getSyllabus(@FieldMap Map<String, String> map,Callback<String> response);
    
    // DeleteTechQRWork
    @FormUrlEncoded
    @POST("/DeleteTechQRWork")
    void deleteTechQRWork(@FieldMap Map<String, String> map, Callback<String> response);
    
    // GetTechCoursePatternForSyllabus
    @GET("/GetTechCoursePatternForSyllabus")
    void getTechCoursePatternForSyllabus(@Query("iEditorId") String iEditorId, Callback<String> userResponse);
    
    // GetTechProfile
    @GET("/GetTechProfile")
    void getTechProfile(@Query("iUserId") String iUserId, Callback<String> response);
    
    // getSubjects
    @GET("/GetSubjects")
    void getSubjects(@Query("iUserId") String iUserId, Callback<String> response);
    
    // getBranches
    @GET("/GetBranches")
    void getBranches(Callback<String> response);

    // getCourses
    @GET("/GetCourses")
    void getCourses(Callback<String> response);

    // getROS
    @GET("/GetROS")
    void getROS(Callback<String> response);

    // getRosCourses
    @GET("/GetRosCourses")
    void getRosCourses(@Query("vRosId") String vRosId, Callback<String> response);

   // getCourseFromRos
    @GET("/GetCourseFromRos")
    void getCourseFromRos(@Query("iRosId") String iRosId, Callback<String> response);
    
    // getCoursePattern
    @GET("/GetCoursePattern")
    void getCoursePattern(@Query("irosid") String irosid, Callback<String> response);

    // getQuestionPaper
    @FormUrlEncoded
    @POST("/GetQuestionPaper")
    void getQuestionPaper(@FieldMap Map<String, String> map, Callback<String> response);

    // getAuthorQuestionPaper
    @FormUrlEncoded
    @POST("/GetAuthorQuestionPaper")
    void getAuthorQuestionPaper(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getFacultyQuestionPaper
    @FormUrlEncoded
    @POST("/GetFacultyQuestionPaper")
    void getFacultyQuestionPaper(@FieldMap Map<String, String> map, Callback<String> response);

    // getTechQuestionPaper
    @FormUrlEncoded
    @POST("/GetTechQuestionPaper")
    void getTechQuestionPaper(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getCountry
    @GET("/GetCountry")
    void getCountry(Callback<String> response);

    // getState
    @GET("/GetState")
    void getState(@Query("icountryid") String icountryid, Callback<String> response);

    // getCity
    @GET("/GetCity")
    void getCity(@Query("istateid") String istateid, Callback<String> response);

    // saveCity
    @FormUrlEncoded
    @POST("/SaveCity")
    void SaveCity(@FieldMap Map<String, String> map, Callback<String> response);

    // saveState
    @FormUrlEncoded
    @POST("/SaveState")
    void SaveState(@FieldMap Map<String, String> map, Callback<String> response);

    // updateDownloadCounter
    @GET("/UpdateDownloadCounter")
    void UpdateDownloadCounter(@Query("iQuestionPaperId") String iQuestionPaperId, Callback<String> response);

    // registerStudent
    @FormUrlEncoded
    @POST("/RegisterStudent")
    void registerStudent(@FieldMap Map<String, String> map, Callback<String> response);

    // getInstitutes
    @GET("/GetInstitutes")
    void getInstitutes(Callback<String> response);

    // saveInstitute
    @FormUrlEncoded
    @POST("/SaveInstitute")
    void SaveInstitute(@FieldMap Map<String, String> map, Callback<String> response);

    /**
     * Despite the method name, this requests the /GetStudentProfile path. For example, iUserId
     * "42" produces a GET to the endpoint followed by /GetStudentProfile?iUserId=42.
     */
    @GET("/GetStudentProfile")
    void getUserProfile(@Query("iUserId") String iUserId, Callback<String> response);

    // UserLogin
    @FormUrlEncoded
    @POST("/LoginUser")
    void loginUser(@FieldMap Map<String, String> map, Callback<String> response);

    // upload worksheet file
    @Multipart
    @POST("/UploadTechWorkSheetFile")
    void UploadTechWorkSheetFile(@Part("file") TypedFile file, Callback<String> callback);
    
    // updatePassword
    @FormUrlEncoded
    @POST("/UpdateUserPassword")
    void updateUserPassword(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // getAllBooks
    @GET("/GetAllBooks")
    void getAllBooks(Callback<String> response);

    // getAuthors
    @GET("/GetAuthors")
    void getAuthors(Callback<String> response);

    // getAuthorBooks
    @FormUrlEncoded
    @POST("/GetAuthorBooks")
    void getAuthorBooks(@FieldMap Map<String, String> map, Callback<String> response);

    // getAuthorProfile
    @GET("/GetAuthorProfile")
    void getAuthorProfile(@Query("iUserId") String iUserId, Callback<String> response);

    // updateAuthorProfile
    @FormUrlEncoded
    @POST("/UpdateAuthorProfile")
    void updateAuthorProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // getBookSellerProfile
    @GET("/GetBookSellerProfile")
    void getBookSellerProfile(@Query("iUserId") String iUserId, Callback<String> response);

    // updateBookSellerProfile
    @FormUrlEncoded
    @POST("/UpdateBookSellerProfile")
    void updateBookSellerProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // getPublisher
    @GET("/GetPublisher")
    void getPublisher(Callback<String> response);

    // getRosFromPublisher
    @FormUrlEncoded
    @POST("/GetRosFromPublisher")
    void getRosFromPublisher(@FieldMap Map<String, String> map, Callback<String> response);

    // GetRosFromPublisher
    @FormUrlEncoded
    @POST("/GetRosFromPublisher")
    void GetRosFromPublisher(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getBranchFromRosAndPublisher
    @FormUrlEncoded
    @POST("/GetBranchFromRosAndPublisher")
    void getBranchFromRosAndPublisher(@FieldMap Map<String, String> map, Callback<String> response);

    // getCoursePatternFromPublisher
    @FormUrlEncoded
    @POST("/GetCoursePatternFromRosAndPublisher")
    void getCoursePatternFromRosAndPublisher(@FieldMap Map<String, String> map, Callback<String> response);

    // getCoursePatternFromRosandCourse
    @FormUrlEncoded
    @POST("/GetCoursePatternFromRosandCourse")
    void getCoursePatternFromRosandCourse(@FieldMap Map<String, String> map, Callback<String> response);

    // getFacultyBooks
    @FormUrlEncoded
    @POST("/GetFacultyBooks")
    void getFacultyBooks(@FieldMap Map<String, String> map, Callback<String> response);

    // getCoachingClass
    @FormUrlEncoded
    @POST("/GetCoachingClass")
    void getCoachingClass(@FieldMap Map<String, String> map, Callback<String> response);

    // getCoachingSubject
    @GET("/GetCoachingSubjects")
    void getCoachingSubjects(@Query("iCoachingClassId") String iCoachingClassId, Callback<String> response);

    // getCoachingClassDetails
    @FormUrlEncoded
    @POST("/GetCoachingClassSubDetails")
    void getCoachingClassSubDetails(@FieldMap Map<String, String> map, Callback<String> response);

    // getCoachingProfile
    @GET("/GetCoachingProfile")
    void getCoachingProfile(@Query("iUserId") String iUserId, Callback<String> response);

    // updateCoachingProfile
    @FormUrlEncoded
    @POST("/UpdateCoachingProfile")
    void updateCoachingProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // updateCoachingSubjectDetails
    @FormUrlEncoded
    @POST("/UpdateCoachingSubjectDetails")
    void UpdateCoachingSubjectDetails(@FieldMap Map<String, String> map, Callback<String> response);

    // updateFacultyProfile
    @FormUrlEncoded
    @POST("/UpdateFacultyProfile")
    void updateFacultyProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // update student profile
    @FormUrlEncoded
    @POST("/UpdateStudentProfile")
    void updateStudentProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // updateTechProfile
    @FormUrlEncoded
    @POST("/UpdateTechProfile")
    void updateTechProfile(@FieldMap Map<String, String> map, Callback<String> sResponse);

    // RegisterFaculty
    @FormUrlEncoded
    @POST("/RegisterFaculty")
    void registerFaculty(@FieldMap Map<String, String> map, Callback<String> response);

    // getMenu
    @FormUrlEncoded
    @POST("/GetMenu")
    void getMenu(@FieldMap HashMap<String, String> map, Callback<String> response);

    // upload communication file
    @Multipart
    @POST("/UploadCommunicationFile")
    void UploadCommunicationFile(@Part("file") TypedFile file, Callback<String> callback);

    // GetFacultyTimeTable
    @FormUrlEncoded
    @POST("/GetFacultyTimetable")
    void getFacultyTimetable(@FieldMap Map<String, String> map, Callback<String> response);

    // saveCommunication
    @FormUrlEncoded
    @POST("/SaveCommunication")
    void SaveCommunication(@FieldMap Map<String, String> map, Callback<String> response);

    /**
     * Calls the general /GetCommunication path with only the user id in the query string. Nothing
     * in the request is specific to faculty apart from the id the caller passes.
     */
    @GET("/GetCommunication")
    void getFacultyCommunication(@Query("iUserId") String iUserId, Callback<String> response);

    @GET("/GetSpecificCommunication")
    void getFacultySpecificCommunication(@Query("iCommunicationId") String iCommunicationId, @Query("iUserId") String iUserId, Callback<String> response);

    // InsertFacultyTimeTable
    @FormUrlEncoded
    @POST("/InsertFacultyTimetable")
    void insertFacultyTimetable(@FieldMap Map<String, String> map, Callback<String> response);

    // getFacultyProfileSubject
    @GET("/GetFacultyProfileSubject")
    void getFacultyProfileSubject(@Query("iUserId") String iUserId, Callback<String> response);

    // getResult
    @FormUrlEncoded
    @POST("/GetResult")
    void getResult(@FieldMap Map<String, String> map, Callback<String> response);

    // getAuthorSubjects
    @GET("/GetAuthorSubjects")
    void getAuthorSubjects(@Query("iUserId") String iUserId, Callback<String> response);

    // getBooks
    @FormUrlEncoded
    @POST("/GetBooks")
    void getBooks(@FieldMap Map<String, String> map, Callback<String> response);

    // getBookInfo
    @FormUrlEncoded
    @POST("/GetBookInfo")
    void getBookInfo(@FieldMap Map<String, String> map, Callback<String> response);

    // getBookSellerOrders
    @FormUrlEncoded
    @POST("/GetBookSellerOrders")
    void getBookSellerOrders(@FieldMap Map<String, String> map, Callback<String> response);

    // saveTechUploadFile
    @FormUrlEncoded
    @POST("/SaveTechUploadFile")
    void SaveTechUploadFile(@FieldMap Map<String, String> map, Callback<String> response);

    // getTechUploadFiles
    @FormUrlEncoded
    @POST("/GetTechUploadFiles")
    void getTechUploadFiles(@FieldMap Map<String, String> map, Callback<String> response);

    // deleteTechUploadFile
    @FormUrlEncoded
    @POST("/DeleteTechUploadFile")
    void deleteTechUploadFile(@FieldMap Map<String, String> map, Callback<String> response);

    // upload tech editor file
    @Multipart
    @POST("/UploadTechEditorFile")
    void UploadTechEditorFile(@Part("file") TypedFile file, Callback<String> callback);

    // upload book seller profile photo
    @Multipart
    @POST("/UploadBookSellerProfilePhoto")
    void UploadBookSellerProfilePhoto(@Query("iUserId") String iUserId, @Part("file") TypedFile file, Callback<String> callback);

    // getTechSubjects
    @GET("/GetTechSubjects")
    void getTechSubjects(@Query("iTechEditorId") String iTechEditorId, Callback<String> response);

    // getBranchesForSyllabus
    @GET("/GetTechBranchForSyllabus")
    void getTechBranchForSyllabus(@Query("iEditorId") String iEditorId, Callback<String> response);

    // getCourseForSyllabus
    @GET("/GetTechCourseForSyllabus")
    void getTechCourseForSyllabus(@Query("iEditorId") String iEditorId, Callback<String> response);

    // GetAuthorSubjects
    @GET("/GetAuthorSubjects")
    void GetAuthorSubjects(@Query("iUserId") String iUserId, Callback<String> response);

    // getTechSyllabus as search
    @FormUrlEncoded
    @POST("/GetTechSyllabus")
    void getTechSyllabusAsSearch(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getTechWorksheetInfo
    @FormUrlEncoded
    @POST("/GetTechWorksheetInfo")
    void getTechWorksheetInfo(@FieldMap Map<String, String> map, Callback<String> response);

    // getTechEditorSyllabus
    @GET("/GetTechSyllabus")
    void GetTechSyllabus(@Query("iTechEditorId") String iTechEditorId, Callback<String> response);

    // saveTechWorksheetInfo
    @FormUrlEncoded
    @POST("/SaveTechWorkSheetInfo")
    void saveTechWorkSheetInfo(@FieldMap Map<String, String> map, Callback<String> response);

    // deleteTechWorksheetInfo
    @FormUrlEncoded
    @POST("/DeleteTechWorksheetInfo")
    void deleteTechWorksheetInfo(@FieldMap Map<String, String> map, Callback<String> response);

    // deleteTechSolutionWork
    @FormUrlEncoded
    @POST("/DeleteTechSolutionWork")
    void deleteTechSolutionWork(@FieldMap Map<String, String> map, Callback<String> response);

    // get Techsolution work
    @FormUrlEncoded
    @POST("/GetTechSolutionWork")
    void getTechSolutionWork(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getAnnouncement
    @FormUrlEncoded
    @POST("/GetAnnouncement")
    void getAnnouncement(@FieldMap Map<String, String> map, Callback<String> response);

    // get Bookseller order details
    @GET("/GetBookSellerOrderDetails")
    void GetBookSellerOrderDetails(@Query("iOrderId") String iOrderId, Callback<String> response);

    // get books for editor
    @FormUrlEncoded
    @POST("/GetTechBookWork")
    void GetTechBookWork(@FieldMap Map<String, String> map, Callback<String> response);

    // save tech book work
    @GET("/SaveTechBookWork")
    void SaveTechBookWork(@Query("vJsonString") String vJsonString, Callback<String> server);

    // saveTechtestObject
    @GET("/TestObject")
    void TestObject(@Query("vJsonString") String vJsonString, Callback<String> server);

    // saveTechsolutionobject
    @GET("/SaveTechSoultionWork")
    void SaveTechSoultionWork(@Query("vJsonString") String vJsonString, Callback<String> server);

    // get subjects for Tech QR Worksheet Work
    @GET("/GetTechSubjectForQRWork")
    void getTechSubjectForQRWork(Callback<String> Response);
    
    // SaveTechQRObject
    @GET("/SaveTechQRWork")
    void SaveTechQRWork(@Query("vJsonString") String vJsonString, Callback<String> server);

    // get Tech QR Worksheet
    @FormUrlEncoded
    @POST("/GetTechQRWork")
    void getTechQRWork(@FieldMap Map<String, String> map, Callback<String> response);

    // insert place order
    @GET("/BookSellerPlaceOrder")
    void BookSellerPlaceOrder(@Query("vJsonString") String vJsonString, Callback<String> server);

    // getAllBooks
    @GET("/GetAllBooks")
    void GetAllBooks(Callback<String> server);

    // check user status
    @GET("/CheckActiveUserStatus")
    void CheckActiveUserStatus(@Query("iUserId") String iUserId,Callback<String> server);
    
    // getAuthorSyllabus
    @GET("/GetAuthorSyllabus")
    void GetAuthorSyllabus(@Query("iUserId") String iUserId,Callback<String> response);
    
    // delete tech book work
    @FormUrlEncoded
    @POST("/DeleteTechBookWork")
    void DeleteTechBookWork(@FieldMap Map<String, String> map, Callback<String> response);
    
    // GetBookSellerBookList
    @FormUrlEncoded
    @POST("/GetBookSellerBooks")
    void GetBookSellerBooks(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get courses for author
    @FormUrlEncoded
    @POST("/GetAuthorCourseForSyllabus")
    void getAuthorCourseForSyllabus(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get coursepattern for author
    @FormUrlEncoded
    @POST("/GetAuthorCoursePatternForSyllabus")
    void getAuthorCoursePatternForSyllabus(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get branches for faculty
    @FormUrlEncoded
    @POST("/GetFacultyBranchForSyllabus")
    void getFacultyBranchForSyllabus(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get courses for faculty
    @FormUrlEncoded
    @POST("/GetFacultyCourseForSyllabus")
    void getFacultyCourseForSyllabus(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get coursepattern for faculty
    @FormUrlEncoded
    @POST("/GetFacultyCoursePatternForSyllabus")
    void getFacultyCoursePatternForSyllabus(@FieldMap Map<String, String> map, Callback<String> response);
    
    // get Roses for faculty
    @GET("/GetFacultyRosForSyllabus")
    void getFacultyRosForSyllabus(@Query("iUserId") String iUserId, Callback<String> response);
    
    // get Roses for author
    @GET("/GetAuthorRosForSyllabus")
    void getAuthorRosForSyllabus(@Query("iUserId") String iUserId, Callback<String> response);
    
    // get Roses for techeditor
    @GET("/GetTechRosForSyllabus")
    void getTechRosForSyllabus(@Query("iEditorId") String iEditorId, Callback<String> response);
    
    // getInstituteFromRosandCourse
    @FormUrlEncoded
    @POST("/GetInstituteFromRosandCourse")
    void getInstituteFromRosandCourse(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getBooksFromRosAndCourse
    @FormUrlEncoded
    @POST("/GetBooksFromRosAndCourse")
    void getBooksFromRosAndCourse(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getSubjectsFromRosAndCourse
    @FormUrlEncoded
    @POST("/GetSubjectsFromRosAndCourse")
    void getSubjectsFromRosAndCourse(@FieldMap Map<String, String> map, Callback<String> response);
    
    // getBranchFromRosAndCourse
    @FormUrlEncoded
    @POST("/GetBranchFromRosAndCourse")
    void getBranchFromRosAndCourse(@FieldMap Map<String, String> map, Callback<String> response);
}
