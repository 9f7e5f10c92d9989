/*
 * Book list adapter showing each book's title, author and price, with the cover image loaded
 * asynchronously by Universal Image Loader from the book's cover path. A failed load replaces the
 * cover with a "not found" drawable. Rows are recycled through a ViewHolder stored in the view
 * tag, so lookups and typeface setup run only when a row is inflated.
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
import in.garlanix.publisher.model.BookModel;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<BookModel> bookList;
	/**
	 * Nothing in this class assigns this field, so displayImage receives null for its options.
	 */
	DisplayImageOptions options;
	private Typeface faceRegular;

	public BookAdapter(Activity activity,
			ArrayList<BookModel> bookList) {
		this.activity = activity;
		this.bookList = bookList;
		faceRegular = Typeface.createFromAsset(
				activity.getAssets(), "GothamBook.ttf");
	}

	@Override
	public int getCount() {
		return bookList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the BookModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		LayoutInflater inflater = activity.getLayoutInflater();
		ViewHolder holder;
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.book_item_layout,
					parent, false);
			holder.imgCover = (ImageView) v.findViewById(R.id.imgCover);
			holder.txtBookName = (TextView) v.findViewById(R.id.txtBookName);
			holder.txtBookName.setTypeface(faceRegular);
			holder.txtBookAuthorName = (TextView) v.findViewById(R.id.txtBookAuthorName);
			holder.txtBookAuthorName.setTypeface(faceRegular);
			holder.txtBookPrice = (TextView) v.findViewById(R.id.txtBookPrice);
			holder.txtBookPrice.setTypeface(faceRegular);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		holder.txtBookName.setText(bookList.get(position).getVbooktitle());
		holder.txtBookAuthorName.setText(bookList.get(position)
				.getVauthorname());
		// The price is concatenated as returned by getFprice, so a price of 250 shows as " Rs.
		// 250".
		holder.txtBookPrice.setText(" Rs. "
				+ bookList.get(position).getFprice());

		// The anonymous listener below can only capture a final local, hence this copy of the
		// holder.
		final ViewHolder holder1 = holder;
				// The load is started on every getView call, so a recycled row's ImageView is
				// pointed at the current book's cover.
				ImageLoader.getInstance().displayImage(
						bookList.get(position).getVcoverpath(),
						holder.imgCover, options,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
							}

							// Only the failure callback does work: it puts the fallback cover into
							// this row's ImageView.
							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								holder1.imgCover
										.setImageResource(R.drawable.bookcover_notfound);
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
							}
						}, new ImageLoadingProgressListener() {
							@Override
							public void onProgressUpdate(String imageUri,
									View view, int current, int total) {
							}
						});

		return v;
	}

	private class ViewHolder {
		ImageView imgCover;
		TextView txtBookName, txtBookAuthorName, txtBookPrice;
	}
}
