/*
 * Holds the backend addresses as string constants, each the shared HOST with an endpoint path
 * appended; there are no methods, and callers read the fields directly. Each constant's name is
 * its path in upper case with _URL added, and the fields are kept in alphabetical order of path.
 */
package com.dravanix.jrtrained.constants;

/**
 * Addresses of the app's backend. Every URL is built from one host: the system property
 * jrtrained.host, else the local server at 127.0.0.1:8099.
 */
public class HttpUrls {

    public static final String HOST = System.getProperty("jrtrained.host", "http://127.0.0.1:8099/");

    /**
     * Every initializer below uses HOST, so these fields must stay after its declaration; Java
     * rejects a simple-name use of HOST above it.
     */
    public static final String ADDAPPLYINFO_URL = HOST + "addApplyInfo";
    public static final String ADDDYNAMICREPLY_URL = HOST + "addDynamicReply";
    public static final String ADDORDELETECOLLECTION_URL = HOST + "addOrDeleteCollection";
    public static final String ADDORDELETECONCERN_URL = HOST + "addOrDeleteConcern";
    public static final String ADDSIGNINFO_URL = HOST + "addSignInfo";
    public static final String ADDSYSTEMDYNAMICREPLY_URL = HOST + "addSystemDynamicReply";
    public static final String ADDUSERWATCHVIDEOTIMESTATISTICS_URL = HOST + "addUserWatchVideoTimeStatistics";
    public static final String ADDVIDEOREPLY_URL = HOST + "addVideoReply";
    public static final String COURSEINDEX_URL = HOST + "courseIndex";
    public static final String DELETEDYNAMIC_URL = HOST + "deleteDynamic";
    public static final String DODYNAMIC_URL = HOST + "doDynamic";
    public static final String FINDCOURSECATEGORIES_URL = HOST + "findCourseCategories";
    public static final String FINDCOURSESBYCCID_URL = HOST + "findCoursesByCcid";
    public static final String FINDCOURSESBYUSER_URL = HOST + "findCoursesByUser";
    public static final String FINDCOURSEVIDEOSETSBYUSER_URL = HOST + "findCourseVideoSetsByUser";
    public static final String FINDEXAMINATIONS_URL = HOST + "findExaminations";
    public static final String FINDIMAGECLASSSETS_URL = HOST + "findImageClassSets";
    public static final String FINDINCORRECTEXAMS_URL = HOST + "findIncorrectExams";
    public static final String FINDLATESTSYSTEMDYNAMICS_URL = HOST + "findLatestSystemDynamics";
    public static final String FINDMYCOLLECTIONS_URL = HOST + "findMyCollections";
    public static final String FINDMYCONCERNEDS_URL = HOST + "findMyConcerneds";
    public static final String FINDMYCONCERNS_URL = HOST + "findMyConcerns";
    public static final String FINDMYDYNAMICS_URL = HOST + "findMyDynamics";
    public static final String FINDMYFRIENDDYNAMICS_URL = HOST + "findMyFriendDynamics";
    public static final String FINDOTHERUSERDYNAMICS_URL = HOST + "findOtherUserDynamics";
    public static final String FINDSYSTEMDYNAMICREPLYS_URL = HOST + "findSystemDynamicReplys";
    public static final String FINDSYSTEMDYNAMICS_URL = HOST + "findSystemDynamics";
    public static final String FINDUSERDYNAMICREPLYS_URL = HOST + "findUserDynamicReplys";
    public static final String FINDVIDEOREPLY_URL = HOST + "findVideoReply";
    public static final String GETCOURSEVIDEOSET_URL = HOST + "getCourseVideoSet";
    public static final String GETEXAMPAPER_URL = HOST + "getExamPaper";
    public static final String GETINCORRECTEXAMPAPER_URL = HOST + "getIncorrectExamPaper";
    public static final String GETOTHERUSERMAINPAGE_URL = HOST + "getOtherUserMainPage";
    public static final String GETSIGNINFOS_URL = HOST + "getSignInfos";
    public static final String GETSYSTEMDYNAMIC_URL = HOST + "getSystemDynamic";
    public static final String GETUSERDYNAMIC_URL = HOST + "getUserDynamic";
    public static final String GETUSERINFO_URL = HOST + "getUserInfo";
    public static final String GETUSERLEVELHISTORY_URL = HOST + "getUserLevelHistory";
    public static final String GETUSERMONTHSTATISTICS_URL = HOST + "getUserMonthStatistics";
    public static final String GETUSERSTATISTICS_URL = HOST + "getUserStatistics";
    public static final String GETUSERWEEKSTATISTICS_URL = HOST + "getUserWeekStatistics";
    public static final String GETVIDEOPLAYURL_URL = HOST + "getVideoPlayUrl";
    public static final String LOGIN_URL = HOST + "login";
    public static final String REGISTER_URL = HOST + "register";
    public static final String RESETPASSWORD_URL = HOST + "resetPassword";
    public static final String SETVIDEOTIMEPOINT_URL = HOST + "setVideoTimePoint";
    public static final String SUBMITANSWERS_URL = HOST + "submitAnswers";
    public static final String UPDATEUSERINFO_URL = HOST + "updateUserInfo";
    public static final String UPLOADPHOTO_URL = HOST + "uploadPhoto";
    /**
     * A new endpoint goes in as one more HOST + path field below HOST, in its alphabetical place.
     */
    public static final String UPLOADWATCHRECORDDB_URL = HOST + "uploadWatchRecordDb";
}
