/*
 * Lists books with title, author, price and a cover image that is fetched asynchronously through
 * the Universal Image Loader singleton. getView either inflates a row and caches its views in a
 * ViewHolder tag, or reuses a recycled row. It then binds the text and starts an image load into
 * that row's ImageView. Only getInstance is called here, so the loader has to be initialised
 * before the first getView.
 */
package in.garlanix.publisher.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import in.garlanix.publisher.R;
import in.garlanix.publisher.model.FacultyBookModel;

import java.util.ArrayList;

public class FacultyBookAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<FacultyBookModel> bookList;
        private Typeface faceRegular;
         DisplayImageOptions options;

	public FacultyBookAdapter(Activity activity,ArrayList<FacultyBookModel> bookList) {
		this.activity = activity;
		this.bookList = bookList;
                faceRegular = Typeface.createFromAsset(activity.getAssets(),"GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the FacultyBookModel, so click handlers must read bookList by
		// position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
                // A recycled row already has its typefaces set and its ViewHolder in the tag, so
                // only new rows do the view lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.book_item_layout, parent, false);
                    holder.imgCover = (ImageView) convertView.findViewById(R.id.imgCover);
                    holder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);
                    holder.txtBookName.setTypeface(faceRegular);
                    holder.txtBookAuthorName = (TextView) convertView.findViewById(R.id.txtBookAuthorName);
                    holder.txtBookAuthorName.setTypeface(faceRegular);
                    holder.txtBookPrice = (TextView) convertView.findViewById(R.id.txtBookPrice);
                    holder.txtBookPrice.setTypeface(faceRegular);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

		holder.txtBookName.setText(bookList.get(position).getVbooktitle());
		holder.txtBookAuthorName.setText(bookList.get(position).getVauthorname());
		// The price is appended as it is after the currency prefix; for example, a price of 250
		// shows " Rs. 250".
		holder.txtBookPrice.setText(" Rs. "+bookList.get(position).getFprice()+"");
		// Held so that the failure callback, which runs later, can reach this row's cover view.
		final ViewHolder loadHolder=holder;
         // Starts an asynchronous load of this row's cover URL into imgCover. The empty callbacks
         // add nothing to the loader's own handling.
         ImageLoader.getInstance().displayImage(bookList.get(position).getVcoverpath(), holder.imgCover, options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					// A failed load shows the bundled not-found cover image.
					loadHolder.imgCover.setImageResource(R.drawable.bookcover_notfound);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {

                                   
				}
			}, new ImageLoadingProgressListener() {
				public void onProgressUpdate(String imageUri, View view,int current, int total) {
				}

				
			});     
	
		return convertView;
	}
	
	private class ViewHolder {
		ImageView imgCover;
		TextView txtBookName,txtBookAuthorName,txtBookPrice;
	}

}
