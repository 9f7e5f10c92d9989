/*
 * Holds app-wide values: server addresses, user-type codes, keys for each role's slide-menu
 * entries, mutable filter flags and a shared image-loading setup. The image loader, its display
 * options and the fade-in listener are static, so every screen that shows images through them
 * shares one cache configuration and one record of images already shown.
 */
package in.garlanix.publisher;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Constants {

  public static final String ENDPOINT = "http://portal.sample-host.example/MobileAPI.asmx";
  public static final String BASE_URL = "http://portal.sample-host.example/MobileAPI.asmx";
   public static final String BASE_URL_images = "http://portal.sample-host.example/";
    /**
     * User-type codes are strings compared against the stored user type; for example a stored "3"
     * matches Type_Faculty.
     */
    public static String Type_Student = "1";
    public static String Type_Faculty = "3";
    public static String Type_Author = "2";
    public static String Type_Coachign_Class = "4";
    public static String Type_Bookseller = "5";
    public static String Type_TechnicalEditor = "6";


  //slide menu contstants for Student
  public static String Student_Home="Student_Home";
  public static String Student_Announcements="Student_Announcements";
  public static String Student_Subjects="Student_Subjects";
  public static String Student_Profile="Student_Profile";
  public static String Student_Syllabus="Student_Syllabus";
  public static String Student_Coaching_Class="Student_Coaching_Class";
    public static String Student_Books="Student_Books";
    public static String Student_Result="Student_Result";
    public static String Student_Question_Papers="Student_Question_Papers";
    public static String Student_Exam_Time_Table="Student_Exam_Time_Table";


    //slide menu for faculty
    public static String Faculty_Home="Faculty_Home";
    public static String Faculty_Announcements="Faculty_Announcements";
    public static String Faculty_Profile="Faculty_Profile";
    public static String Faculty_Question_Papers="Faculty_Question_Papers";
    public static String Faculty_Subjects="Faculty_Subjects";
    public static String Faculty_Syllabus="Faculty_Syllabus";
    public static String Faculty_MyTime_Table="Faculty_MyTime_Table";
    public static String Faculty_Communication="Faculty_Communication";
    public static String Faculty_Books="Faculty_Books";


    //slide menu for Author
    public static String Author_Home="Author_Home";
    public static String Author_Announcements="Author_Announcements";
    public static String Author_Profile="Author_Profile";
    public static String Author_Subjects="Author_Subjects";
    public static String Author_Syllabus="Author_Syllabus";
    public static String Author_Books="Author_Books";
    public static String Author_Question_Papers="Author_Question_Papers";
    public static String Author_Communication="Author_Communication";

    /**
     * Static and not final: any screen can set these flags, and a value lasts for the life of the
     * process.
     */
    public static boolean isBookworkFiltered=false;
    public static boolean isQrworkFiltered=false;
    public static boolean isSolutionworkFiltered=false;


 // UNIVERSAL IMAGE  LOAD CONTSTANTS

  public static class Config {
    public static final boolean DEVELOPER_MODE = false;
  }

  public static ImageLoader imageLoader = ImageLoader.getInstance();
  public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

  /**
   * Images still loading and images that failed both show a transparent placeholder, and results
   * are cached in memory and on disk, so a repeated URI can be served without downloading it
   * again.
   */
  public static DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(android.R.color.transparent)
      .showImageOnFail(android.R.color.transparent).cacheInMemory(true).cacheOnDisk(true).build();

  /**
   * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of the
   * same URI appear without animation.
   */
  private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

    /**
     * Static, so the record of shown URIs covers every view that uses this listener; the code here
     * only ever adds to it.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
      // A null bitmap gets no animation and is not recorded, so that URI still counts as new the
      // next time it loads.
      if (loadedImage != null) {
        ImageView imageView = (ImageView) view;
        boolean firstDisplay = !displayedImages.contains(imageUri);
        if (firstDisplay) {
          FadeInBitmapDisplayer.animate(imageView, 500);
          displayedImages.add(imageUri);
        }
      }
    }
  }
}
