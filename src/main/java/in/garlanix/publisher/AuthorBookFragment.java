/*
 * Shows a signed-in author's books in a grid and question papers in a list, switched by two header
 * tabs and by the "selected" argument. Each tab fetches its data from the server only the first
 * time it is shown; later visits reuse bookList or paperList. At creation the author's subjects
 * are requested once, and that result feeds both filter dialogs, which then fetch again with the
 * chosen subject, month or year. Both tabs require a complete profile; without one, a dialog sends
 * the user to the profile screen or back home. All server replies arrive through Retrofit
 * callbacks that update the shared lists, the visibility of the views and the filter icon.
 */
package in.garlanix.publisher;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import in.garlanix.publisher.adapter.FacultyBookAdapter;
import in.garlanix.publisher.adapter.FacultyFillterSubjectAdapter;
import in.garlanix.publisher.adapter.FacultyQuestionPaperAdapter;
import in.garlanix.publisher.adapter.FacultyTimeTableSubjectAdapter;
import in.garlanix.publisher.adapter.MonthFilterAdapter;
import in.garlanix.publisher.adapter.YearFilterSpinnerAdapter;
import in.garlanix.publisher.model.FacultyBookModel;
import in.garlanix.publisher.model.FacultyQuestionPaperModel;
import in.garlanix.publisher.model.FacultySubjectModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Which tab is active is recorded in PublisherActivity.lastOptionClicked, and onClick reads it to
 * pick the filter dialog to open.
 */
public class AuthorBookFragment extends Fragment implements View.OnClickListener {
	private TextView txtScreenName,  txtNodata, txtBooks, txtQuestionPapers;
	private GridView booksGrid;
	
	private View actionBarView;
	private LinearLayout filterIcon, headerBooksLL, headerQuestionPapersLL;
	private ImageView menuIcon, filter_no;
	private RelativeLayout relativeNodata;
	
	private FacultyBookAdapter bookAdapter;
	private FacultyQuestionPaperAdapter paperAdapter;
	
	/**
	 * Null until the first successful books response. After that, an empty list means the server
	 * returned no books, and setUpForBooks shows the no-data message without fetching again.
	 */
	private ArrayList<FacultyBookModel> bookList;
	/**
	 * Replaced with a new empty list at the start of every question-paper request, and then filled
	 * by the success callback.
	 */
	private ArrayList<FacultyQuestionPaperModel> paperList;
	
	/**
	 * Feeds the question-paper subject spinner. After a successful load it starts with a "Subject"
	 * placeholder at 0 and an "All" entry at 1, followed by the subjects in name order.
	 */
	private ArrayList<FacultySubjectModel> SubjectList_Arrary;
	/**
	 * Feeds the book filter list. After a successful load it starts with a single "All" entry at
	 * 0, followed by the subjects in name order.
	 */
	private ArrayList<FacultySubjectModel> Subject_Arrary;
	
	private ArrayList<String> year_Array;
	
	private ProgressDialog mDialog;
	/**
	 * Set on any successful books response, even one whose error field is not "0". A failed
	 * request leaves it false, so the next visit to the tab retries.
	 */
	private boolean isbookcalled=false;
	private boolean isQuestionCalled=false;
	private Typeface faceBold, faceRegular;
	/**
	 * Decides whether setUpForBooks shows the filled or the empty filter icon.
	 */
	private boolean isBookFiltered=false;
	private boolean isQuestionFiltered = false;
	
	private SharedPreferences mpref;
	private ListView questionPaperList;
	private ArrayList<String> month_Array;

	/**
	 * Index 0 is a placeholder, so each month's position equals its calendar number, for example
	 * March at 3. The question filter sends that position as iMonth.
	 */
	private String[] monthArray = new String[] {"Month","January", "February", "March",
		    "April", "May", "June", "July", "August", "September",
		    "October", "November", "December"
		};

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		faceBold=Typeface.createFromAsset(getActivity().getAssets(), "gothambold1.ttf");
		faceRegular=Typeface.createFromAsset(getActivity().getAssets(), "GothamBook.ttf");

		View view =inflater.inflate(R.layout.faculty_book_layout, null);
		
		actionBarView = view.findViewById(R.id.includedHeader);
		menuIcon = (ImageView) actionBarView.findViewById(R.id.menuIcon);
		menuIcon.setOnClickListener(this);
		
		filterIcon = (LinearLayout) actionBarView.findViewById(R.id.filterIcon);
		filterIcon.setOnClickListener(this);
		
		txtScreenName = (TextView) actionBarView.findViewById(R.id.txtScreenName);
		txtScreenName.setTypeface(faceBold);
		
		relativeNodata=(RelativeLayout) view.findViewById(R.id.relativeNodata);
		
		headerBooksLL = (LinearLayout) view.findViewById(R.id.headerBooksLL);
		headerBooksLL.setOnClickListener(this);
		headerQuestionPapersLL = (LinearLayout) view.findViewById(R.id.headerQuestionPapersLL);
		headerQuestionPapersLL.setOnClickListener(this);
		
		filter_no = (ImageView) actionBarView.findViewById(R.id.filter_no);
		
		txtBooks = (TextView) view.findViewById(R.id.txtBooks);
		txtBooks.setTypeface(faceRegular);
		
		txtQuestionPapers = (TextView) view.findViewById(R.id.txtQuestionPapers);
		txtQuestionPapers.setTypeface(faceRegular);
		txtNodata=(TextView) view.findViewById(R.id.txtNodata);
		txtNodata.setTypeface(faceRegular);
		
		setUpProgressDialog();
		// The "Login" preferences hold the userid that every request sends as iUserId.
		mpref=getActivity().getSharedPreferences("Login", 0);
		
		booksGrid = (GridView) view.findViewById(R.id.booksGrid);
		questionPaperList = (ListView) view.findViewById(R.id.questionPaperList);
		
		// Subjects are requested only when a network is available. Offline, the subject lists stay
		// unset and the filter dialogs have nothing loaded.
		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!", "Internet connection required !");
		}
		else{
			callGetAuthorSubjects();
		}
		
		// The "selected" argument chooses the first tab. If it matches neither label, no tab is
		// set up and both views keep their layout defaults.
		if(getArguments().getString("selected").equalsIgnoreCase("Author Books")){
			PublisherActivity.lastOptionClickedId = 6;
			// A non-empty subject_id argument opens the books tab already filtered, and the filter
			// icon shows as active.
			if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase("")){
				isBookFiltered= true;
				setUpForBooks(getArguments().getString("subject_id"));
			}else{
				setUpForBooks("");
			}
		}else if(getArguments().getString("selected").equalsIgnoreCase("Author Question Papers")){
			PublisherActivity.lastOptionClickedId = 7;
			// Same as for books: a non-empty Questionpaper_id is passed as the subject id of the
			// first question-paper request.
			if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase("")){
				isQuestionFiltered= true;
				setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));
			}else{
				setUpForQuestionPaper("");
			}
		}
		
		return view;
	}

	private void setUpProgressDialog() {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setTitle("Please wait...");
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
	}

	/**
	 * Switches the screen to question papers. Id is used only if no question-paper request has
	 * succeeded yet; otherwise the list already loaded stays on screen.
	 */
	private void setUpForQuestionPaper(String Id) {
		filter_no.setImageResource(R.drawable.filter_no);
		PublisherActivity.lastOptionClicked="Author Question Papers";
		// Clears the menu selection track and then puts a 1 at this screen's menu position, so the
		// side menu highlights it. The try block guards against the menu adapter or list not
		// existing yet.
		PublisherActivity.clearTrack();
		int index = PublisherActivity.getPositionofMenu("Author_Question_Papers");
		MenuListActivity.menuListSelectionTrack.remove(index);
		MenuListActivity.menuListSelectionTrack.add(index, 1);
		try {
			MenuFragment.menuAdapter.notifyDataSetChanged();
			MenuFragment.menuListView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		relativeNodata.setVisibility(View.GONE);
		txtNodata.setText("");
		txtScreenName.setText("QUESTION PAPERS");
		booksGrid.setVisibility(View.GONE);
		// The active tab gets the darker colour, #35a9ca, and the other tab the lighter #48bee0.
		headerBooksLL.setBackgroundColor(Color.parseColor("#48bee0"));
		questionPaperList.setVisibility(View.VISIBLE);
		headerQuestionPapersLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		if(isQuestionFiltered){
			filter_no.setImageResource(R.drawable.filter_yes);	
		}else{
			filter_no.setImageResource(R.drawable.filter_no);	
		}
		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!", "Internet connection required !");
		}else if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")){
			if(!isQuestionCalled){
				callGetAuthorQuestionPaper(Id,"","");
			}else{
				// A previous fetch that returned nothing leaves paperList empty, and the no-data
				// message is shown again here instead of sending a new request.
				if(paperList!=null && paperList.size()==0){
					questionPaperList.setVisibility(View.GONE);
					relativeNodata.setVisibility(View.VISIBLE);
					txtNodata.setText(getResources().getText(R.string.question_paper_no_data_found));
				}
			}
		}else{
			relativeNodata.setVisibility(View.VISIBLE);
			questionPaperList.setVisibility(View.GONE);
			txtNodata.setText(getResources().getString(R.string.question_paper_no_data_found));
			showMessageDialog(getResources().getString(R.string.questionpaper_not_found),getResources().getString(R.string.complete_profile_alert_messege));
		}
	}

	/**
	 * Mirrors setUpForQuestionPaper for the books grid. id reaches the server only on the first
	 * successful fetch.
	 */
	private void setUpForBooks(String id) {
		filter_no.setImageResource(R.drawable.filter_no);
		PublisherActivity.lastOptionClicked="Author Books";
		PublisherActivity.clearTrack();
		int index = PublisherActivity.getPositionofMenu("Author_Books");
		MenuListActivity.menuListSelectionTrack.remove(index);
		MenuListActivity.menuListSelectionTrack.add(index, 1);
		try {
			MenuFragment.menuAdapter.notifyDataSetChanged();
			MenuFragment.menuListView.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		txtScreenName.setText("BOOKS");
		booksGrid.setVisibility(View.VISIBLE);
		headerBooksLL.setBackgroundColor(Color.parseColor("#35a9ca"));
		questionPaperList.setVisibility(View.GONE);
		headerQuestionPapersLL.setBackgroundColor(Color.parseColor("#48bee0"));
		relativeNodata.setVisibility(View.GONE);
		if(isBookFiltered){
			filter_no.setImageResource(R.drawable.filter_yes);	
		}else{
			filter_no.setImageResource(R.drawable.filter_no);	
		}
		txtNodata.setText("");
		if(!Utility.haveNetworkConnection(getActivity())){
			Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!", "Internet connection required !");
		}else if(Utility.getIsCompleteProfile(getActivity()).equalsIgnoreCase("Y")){
			if(!isbookcalled){
				callGetAuthorBooks(id);
			}else{
				// An empty bookList here comes from an earlier successful response with no data,
				// so the no-data message is shown again without a new request.
				if(bookList!=null && bookList.size()==0){
					booksGrid.setVisibility(View.GONE);
					relativeNodata.setVisibility(View.VISIBLE);
					txtNodata.setText(getResources().getText(R.string.No_book_found_messege));
				}
			}
		}else{
			txtNodata.setText(getResources().getString(R.string.No_book_found_messege));
			relativeNodata.setVisibility(View.VISIBLE);
			booksGrid.setVisibility(View.GONE);
			showMessageDialog(getResources().getString(R.string.book_not_found),getResources().getString(R.string.complete_profile_alert_messege));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.menuIcon:
				((PublisherActivity) getActivity()).getSlidingMenu().toggle();
				break;
			// lastOptionClicked is set by setUpForBooks or setUpForQuestionPaper, so the filter
			// dialog matches the tab on screen. Any other value makes the tap do nothing.
			case R.id.filterIcon:
				if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Author Books")){
					if(!Utility.haveNetworkConnection(getActivity())){
						Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!", "Internet connection required !");
					}else{
						showBookFilterDialog();
					}
				}else if(PublisherActivity.lastOptionClicked.equalsIgnoreCase("Author Question Papers")){
					if(!Utility.haveNetworkConnection(getActivity())){
						Utility.showMessageDialog(getActivity().getApplicationContext(),"Alert!", "Internet connection required !");
					}else{
						showQuestionFilterDialog();
					}
				}
				break;
			case R.id.headerBooksLL:
				// isBookFiltered is forced true only before the first fetch. After that, a filter
				// the user cleared in the dialog stays cleared when they return to this tab.
				if(getArguments().getString("subject_id")!=null && !getArguments().getString("subject_id").equalsIgnoreCase("")){
					if(!isbookcalled)
						isBookFiltered= true;
					setUpForBooks(getArguments().getString("subject_id"));
				}else{
					setUpForBooks("");
				}
				break;
			case R.id.headerQuestionPapersLL:
				if(getArguments().getString("Questionpaper_id")!=null && !getArguments().getString("Questionpaper_id").equalsIgnoreCase("")){
					if(!isQuestionCalled)
						isQuestionFiltered= true;
					setUpForQuestionPaper(getArguments().getString("Questionpaper_id"));
				}else{
					setUpForQuestionPaper("");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Lists Subject_Arrary, so its positions line up with the list rows: position 0 is the "All"
	 * entry, and later positions are subjects.
	 */
	private void showBookFilterDialog() {
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		dialog.setCanceledOnTouchOutside(true);
		View view =getActivity().getLayoutInflater().inflate(R.layout.book_filter_layout, null);
		ListView subjectList = (ListView) view.findViewById(R.id.subjectList);
		FacultyFillterSubjectAdapter bookFilterAdapter = new FacultyFillterSubjectAdapter(getActivity(), Subject_Arrary);
		subjectList.setAdapter(bookFilterAdapter);
		TextView txtSelectSubject =(TextView) view.findViewById(R.id.txtSelectSubject);
		txtSelectSubject.setTypeface(faceRegular);
		LinearLayout filter_LL=(LinearLayout) view.findViewById(R.id.filter_LL);
		
		// Setting a listener makes the title clickable, so it takes its own taps; the handler only
		// logs them.
		txtSelectSubject.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("","Do nothing");
			}
		});
		
		// Tapping filter_LL closes the dialog without changing the filter.
		filter_LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
		dialog.getWindow();
			
		subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view1,
					int position, long id) {

				try {
					// Position 0 ("All") sends an empty subject code, which fetches every book and
					// clears the filter icon. Any other row sends that subject's vcode.
					if (position != 0) {
						callGetAuthorBooks(String.valueOf(Subject_Arrary.get(position).getVcode()));
						Log.e("","  subjectcode filter id :"+Subject_Arrary.get(position).getVcode());
						filter_no.setImageResource(R.drawable.filter_yes);
						isBookFiltered=true;
					}else{
						callGetAuthorBooks("");
						isBookFiltered=false;
						filter_no.setImageResource(R.drawable.filter_no);
					}
					// An exception skips this dismiss, so the dialog stays open and the error is
					// silently dropped.
					dialog.dismiss();
				}catch(Exception e){
					
				}
				
			}
			
		});
	}

	private void showQuestionFilterDialog() {
		// Builds the year choices from the current year Y: "Year", then Y-5 up to Y-1, then Y,
		// which makes 7 entries. Position 0 therefore means no year.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		year_Array = new ArrayList<String>();
		year_Array.add("Year");
		for(int i = 5; i > 0; i--){
			year_Array.add(""+(year - i));
		}
		year_Array.add(""+year);
		
		for(int j=0; j<year_Array.size(); j++) {
			Log.e("","year is :" + year_Array.get(j));
		}

		// Builds a dialog with three spinners, for subject, month and year. Only btnSearch sends a
		// request; taps on filter_LL close the dialog.
		final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
		View viewQuestionFilter =getActivity().getLayoutInflater().inflate(R.layout.question_paper_filter_layout, null);
		
		final Spinner subjectSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerSubjectFilter);
		final Spinner monthSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerMonthFilter);
		final Spinner yearSpinner = (Spinner) viewQuestionFilter.findViewById(R.id.spinnerYearFilter);
		
		TextView txtSelectCriteria =(TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria);

		LinearLayout filter_LL=(LinearLayout) viewQuestionFilter.findViewById(R.id.questionpaperFilter_LL);
		LinearLayout linearContainer=(LinearLayout) viewQuestionFilter.findViewById(R.id.linearContainer);
		
		txtSelectCriteria.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("","DO nothing");
			}
		});

		filter_LL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		
		// The container and the title get handlers that only log, which makes them clickable so
		// their taps do not trigger anything else.
		linearContainer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("","Do nothing");
				
			}
		});
		
		FacultyTimeTableSubjectAdapter subjectSpinnerAdapter = new FacultyTimeTableSubjectAdapter(getActivity(), SubjectList_Arrary);
		MonthFilterAdapter monthSpinnerAdapter = new MonthFilterAdapter(getActivity(), monthArray);
		YearFilterSpinnerAdapter yearSpinnerAdapter = new YearFilterSpinnerAdapter(getActivity(), year_Array);
		subjectSpinner.setAdapter(subjectSpinnerAdapter);
		
		monthSpinner.setAdapter(monthSpinnerAdapter);
		yearSpinner .setAdapter(yearSpinnerAdapter);
		((TextView) viewQuestionFilter.findViewById(R.id.txtSelectCriteria)).setTypeface(faceRegular);
		TextView btnSearch=(TextView) viewQuestionFilter.findViewById(R.id.btnsearch);
		btnSearch.setTypeface(faceRegular);
		dialog.setContentView(viewQuestionFilter);
		dialog.show();
		dialog.getWindow();
		
		btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {//call paper list from server
					// Position 0 is the "Subject" placeholder, so a subject must be chosen before
					// searching; otherwise only a toast appears.
					if(subjectSpinner.getSelectedItemPosition()>0){
						if(Utility.haveNetworkConnection(getActivity())){
							// The "All" entry has id "0", and parseInt turns that into an empty
							// iSubjectId. A month at position 0 and a year at position 0 are also
							// sent empty. For example, All with March and no year sends "", "3",
							// "". An id that is not an integer throws, and the catch below
							// swallows it.
							callGetAuthorQuestionPaper(""+((Integer.parseInt(SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getId())==0)?"":SubjectList_Arrary.get(subjectSpinner.getSelectedItemPosition()).getId()) , ""+(monthSpinner.getSelectedItemPosition()==0?"":monthSpinner.getSelectedItemPosition()),(yearSpinner.getSelectedItemPosition()==0?"":year_Array.get(yearSpinner.getSelectedItemPosition())));
							filter_no.setImageResource(R.drawable.filter_yes);
							isQuestionFiltered=true;
							// All subjects with no month and no year counts as unfiltered, so the
							// icon is reset right after being set.
							if(subjectSpinner.getSelectedItemPosition()==1 && monthSpinner.getSelectedItemPosition()==0 && yearSpinner.getSelectedItemPosition() ==0){
								filter_no.setImageResource(R.drawable.filter_no);
								isQuestionFiltered=false;
							}
						}else{
							Utility.showMessageDialog(getActivity().getApplicationContext(),getResources().getString(R.string.Alert_dialog), getResources().getString(R.string.internet_connection));
						}
						// The dialog also closes when the device is offline, after the alert is
						// shown.
						dialog.dismiss();
					}else{
						Toast.makeText(getActivity().getApplicationContext(), "Please Select Subject", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
				}
			}
		});	
	}

	/**
	 * Copies monthArray, including its "Month" placeholder, into month_Array in the same order.
	 */
	public void setUpFilterArrays() {
		month_Array = new ArrayList<String>();
		for (int i = 0; i < monthArray.length; i++) {
			month_Array.add(monthArray[i]);
		}
	}

	/**
	 * An empty subjectcode requests all of the author's books. The success handler replaces
	 * bookList with the new list once the server reports no error.
	 */
	private void callGetAuthorBooks(String subjectcode) {
		// The progress dialog is shown only if not already showing, so requests that overlap share
		// one dialog. Each callback dismisses it.
		if (mDialog!=null && !mDialog.isShowing())
			mDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		
		String Userid = mpref.getString("userid",null);
		params.put("iUserId", Userid);
		params.put("vSubjectCode", subjectcode);

		PublisherApplication.getInstance().getPublisherApi().getAuthorBooks(params, new Callback<String>() {
			public void success(String arg0,Response arg1) {
				try {
					if (mDialog!=null && mDialog.isShowing())
						mDialog.dismiss();
					// Set before parsing, so a response with a non-"0" error still counts as
					// fetched, and it leaves the grid and bookList as they were.
					isbookcalled=true;
					JSONObject response = new JSONObject(arg0);
					Log.e("response for books", response.toString());
					if (response.getString("error").equalsIgnoreCase("0")){

						JSONArray dataArray = response.getJSONArray("data");
						ArrayList<FacultyBookModel> books = new ArrayList<FacultyBookModel>();
						if (dataArray.length() > 0) {
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataObj = dataArray.getJSONObject(i);

								String vbooktitle =dataObj.getString("vbooktitle");
								String fprice =dataObj.getString("fprice");
								String vebook =dataObj.getString("vebook");
								String vbookcode =dataObj.getString("vbookcode");
								String vcoverpath =dataObj.getString("vcoverpath");
								String vauthorname =dataObj.getString("vauthorname");
								
								// The cover path from the server is relative and is prefixed with
								// the covers host to build a full image URL.
								books.add(new FacultyBookModel(vbooktitle, fprice, vebook, "http://covers.example/"+vcoverpath, vauthorname,vbookcode));
							}
							bookList = books;
							relativeNodata.setVisibility(View.GONE);
							booksGrid.setVisibility(View.VISIBLE);
							// A new adapter is built for each successful response, so the grid
							// always shows the latest bookList.
							bookAdapter = new FacultyBookAdapter(getActivity(), bookList);
							booksGrid.setAdapter(bookAdapter);
							booksGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Sends the tapped book's code to BooksDetailFragment under
									// the key "Bookcode_id", reading bookList at tap time.
									Bundle b = new Bundle();
									b.putString("Bookcode_id", String.valueOf(bookList.get(position).getVbookcode()));
									Log.e("","  Bookcode_id  :" + bookList.get(position).getVbookcode());
									((PublisherActivity) getActivity()).addFragment(new BooksDetailFragment(), "Book Detail Fragment", b, false);
								}
								
							});
						} else {
							// The list is stored even when empty, so setUpForBooks can later tell
							// "fetched but empty" apart from "never fetched" (null).
							bookList = books;
							relativeNodata.setVisibility(View.VISIBLE);
							booksGrid.setVisibility(View.GONE);
							txtNodata.setText(getResources().getText(R.string.No_book_found_messege));
						}
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					// The toast is wrapped in its own try block because getActivity() can be null
					// if the fragment was detached before the reply arrived.
					try{
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					}catch(Exception e1){
						
					}
				}
			}

			// Network or HTTP errors leave isbookcalled and bookList unchanged, so switching back
			// to the tab retries the request.
			public void failure(RetrofitError arg0) {
				try {
					if (mDialog!=null && mDialog.isShowing())
						mDialog.dismiss();
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Empty strings for subjectid, Month or Year leave that criterion unset in the request.
	 */
	private void callGetAuthorQuestionPaper(String subjectid, String Month,	String Year) {
		if (mDialog!=null && !mDialog.isShowing())
			mDialog.show();
		// The list is reset before sending, so while the request is pending, or if the reply is an
		// error, paperList is empty.
		paperList = new ArrayList<FacultyQuestionPaperModel>();
		HashMap<String, String> params = new HashMap<String, String>();
		String Userid = mpref.getString("userid",null);
		params.put("iUserId", Userid);
		params.put("iSubjectId", subjectid );
		params.put("iMonth",Month );
		params.put("iYear",Year );

		PublisherApplication.getInstance().getPublisherApi().getAuthorQuestionPaper(params, new Callback<String>() {
			public void success(String arg0,Response arg1) {
				try {
					if (mDialog!=null && mDialog.isShowing())
						mDialog.dismiss();
					// Set on any successful response, so later tab switches reuse paperList
					// instead of fetching again.
					isQuestionCalled=true;
					JSONObject response = new JSONObject(arg0);
					Log.d("response for questionpaper", response.toString());
					if (response.getString("error").equalsIgnoreCase("0")){

						JSONArray dataArray = response.getJSONArray("data");
						for(int i=0;i<dataArray.length();i++){
							JSONObject dataObj=dataArray.getJSONObject(i);
							
							String id=dataObj.getString("id");
							String isubid=dataObj.getString("isubid");
							String imonth=dataObj.getString("imonth");
							String iyear=dataObj.getString("iyear");
							String vfilepath=dataObj.getString("vfilepath");
							String vcode=dataObj.getString("vcode");
							String vsubname=dataObj.getString("vsubname");
							String vmonthname=dataObj.getString("vmonthname");
							
							// Papers whose vsubname fails Utility.validateString are skipped, so
							// the list can be shorter than the data array, or even empty.
							if(Utility.validateString(vsubname))
								paperList.add(new FacultyQuestionPaperModel(id, isubid, imonth, iyear, vfilepath, vsubname, vcode,vmonthname));
						}
						if(paperList.size()>0){
							relativeNodata.setVisibility(View.GONE);
							questionPaperList.setVisibility(View.VISIBLE);
							// The "Author" argument is passed to the shared question-paper adapter
							// along with the list.
							paperAdapter=new FacultyQuestionPaperAdapter(getActivity(), paperList,"Author");
							questionPaperList.setAdapter(paperAdapter);
						} else {
							relativeNodata.setVisibility(View.VISIBLE);
							questionPaperList.setVisibility(View.GONE);
							txtNodata.setText(getResources().getString(R.string.question_paper_no_data_found));
						}
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					try{
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					}catch(Exception e1){}
				}
			}

			// A failure leaves paperList as the empty list created before the request, while
			// isQuestionCalled stays as it was.
			public void failure(RetrofitError arg0) {
				try {
					if (mDialog!=null && mDialog.isShowing())
						mDialog.dismiss();
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Resets both subject lists before sending, so a filter dialog opened before the reply sees
	 * empty lists rather than old ones.
	 */
	private void callGetAuthorSubjects() {
		SubjectList_Arrary = new ArrayList<FacultySubjectModel>();
		Subject_Arrary = new ArrayList<FacultySubjectModel>();
		HashMap<String, String> params = new HashMap<String, String>();
		String Userid = mpref.getString("userid",null);
		params.put("iUserId", Userid);
		
		PublisherApplication.getInstance().getPublisherApi().getAuthorSubjects(Userid, new Callback<String>() {
			public void success(String arg0,Response arg1) {
				try {
					JSONObject response = new JSONObject(arg0);
					Log.e("response for Subject", response.toString());
					if (response.getString("error").equalsIgnoreCase("0")){
						JSONArray dataArray = response.getJSONArray("data");
						// Fresh lists are built here, so a reply replaces any earlier subjects
						// instead of adding to them.
						SubjectList_Arrary=new ArrayList<FacultySubjectModel>();
						Subject_Arrary=new ArrayList<FacultySubjectModel>();
						if (dataArray.length() > 0) {
							
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject dataObj = dataArray.getJSONObject(i);
								
								String id = dataObj.getString("id");
								String vname = dataObj.getString("vname");
								String vcode =dataObj.getString("vcode");
								SubjectList_Arrary.add(new FacultySubjectModel(id, vname, vcode));
								Subject_Arrary.add(new FacultySubjectModel(id, vname, vcode));
							}
							// Sorts on lower-cased names, so for example "physics" and "Algebra"
							// become Algebra, physics. The placeholders are inserted after sorting
							// so they stay at the top.
							Collections.sort(SubjectList_Arrary, new Comparator<FacultySubjectModel>() {
								@Override
								public int compare(FacultySubjectModel result1,FacultySubjectModel result2) {
									return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
								}
							});
							Collections.sort(Subject_Arrary, new Comparator<FacultySubjectModel>() {
								@Override
								public int compare(FacultySubjectModel result1,FacultySubjectModel result2) {
									return result1.getVname().toLowerCase().compareTo(result2.getVname().toLowerCase());
								}
							});
							// The spinner list becomes Subject, All, then the subjects, and the
							// book list becomes All, then the subjects; the dialogs' position
							// checks depend on this order. With an empty data array nothing is
							// inserted, and both lists stay empty.
							SubjectList_Arrary.add(0,new FacultySubjectModel("0","Subject",""));
							SubjectList_Arrary.add(1,new FacultySubjectModel("0","All",""));
							Subject_Arrary.add(0,new FacultySubjectModel("0","All",""));
						}
						else{
							try{
								// When the author has no subjects, the server's message is shown
								// as a toast.
								Toast.makeText(getActivity().getApplicationContext(),""+response.getString("message"), Toast.LENGTH_LONG).show();
							}catch(Exception e){}
						}
					}
				}
				catch(Exception e) {
					e.printStackTrace();
					try{
						Toast.makeText(getActivity().getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
					}catch(Exception e1){}
				}
			}

			public void failure(RetrofitError arg0) {
				try {
					Toast.makeText(getActivity().getApplicationContext(), "Server is unavailable. Please try after some time!", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
				}
			}
		});
	}
	
	/**
	 * Shown only when message has non-blank text. The dialog cannot be cancelled, so the user must
	 * choose YES (go to the author profile) or NO (go home).
	 */
	public final void showMessageDialog(String title,String message) {
		
		if (message != null && message.trim().length() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							((PublisherActivity) getActivity()).replaceFragment(new AuthorProfile(), "Author Fragment", null, false);
						}
					});
			builder.setNegativeButton("NO",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							((PublisherActivity) getActivity()).replaceFragment(new HomeFragment(), "Home Fragment", null, false);
							// Going home also moves the side-menu highlight to position 0, to
							// match the new screen.
							PublisherActivity.lastOptionClicked="Home";
							PublisherActivity.clearTrack();
							MenuListActivity.menuListSelectionTrack.remove(0);
							MenuListActivity.menuListSelectionTrack.add(0, 1);
							try {
								MenuFragment.menuAdapter.notifyDataSetChanged();
								MenuFragment.menuListView.invalidate();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			AlertDialog alertDialog = builder.create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}
}
