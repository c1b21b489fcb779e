package com.valbenex.common.base;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbenex.common.util.ImageOptions;
import com.valbenex.common.widget.CountDownTimerView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple adapter for displaying ListView.<br/>
 * 
 * Because of the principle of simplified use of this class has removed the
 *            processing for some of the common Item view component and data
 *            validity verification. you must after obtaining the ViewHolder
 *            data for validation.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public Context mContext;
	/**
	 * Returned directly by getDatas; outside changes need notifyDataSetChanged before the list
	 * shows them.
	 */
	public ArrayList<T> mDatas;

	public BaseListAdapter(Context context) {
		mContext = context;
		mDatas = new ArrayList<T>();
	}

	/** Set the data will clear the original data */
	public void setDatas(List<T> datas) {
		setDatas(datas, true);
	}

	/**
	 * set the data
	 * 
	 * @param datas
	 *            data list
	 * @param isClear
	 *            to replace data
	 */
	public void setDatas(List<T> datas, boolean isClear) {
		// isClear false appends. With isClear true and null datas the list is emptied and
		// refreshed.
		if (isClear) {
			mDatas.clear();
		}
		if (datas != null) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clear data and refresh the status
	 */
	public void clearData() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * add data
	 */
	public void addData(T data) {
		mDatas.add(data);
		notifyDataSetChanged();
	}

	/**
	 * delete data
	 */
	public void removeData(int position) {
		// Out-of-range positions are ignored and nothing is refreshed.
		if (position >= 0 && position < mDatas.size()) {
			mDatas.remove(position);
			notifyDataSetChanged();
		}
	}

	public void removeData(T data) {
		// Removes only the first equal element, and refreshes even when nothing matched.
		mDatas.remove(data);
		notifyDataSetChanged();
	}

	/**
	 * Get data corresponding to the current list adapter
	 */
	public ArrayList<T> getDatas() {
		return mDatas;
	}

	/** {@inheritDoc} */
	@Override
	public int getCount() {
		return mDatas != null ? mDatas.size() : 0;
	}

	/** {@inheritDoc} */
	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	/** {@inheritDoc} */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is passed so that getPosition works on these holders.
		ViewHolder vHolder = ViewHolder.obtain(mContext, convertView, parent,
				getLayoutId(position), position);
		// A recycled convertView without a ViewHolder tag gives null, and that view is returned
		// unbound.
		if (vHolder != null) {
			setViewContent(vHolder, getItem(position), position);
			// Needed because convertView is still null when a new holder was inflated.
			convertView = vHolder.getItemView();
		}
		return convertView;
	}

	/**
	 * @return layout id of ListItemView
	 */
	public abstract int getLayoutId(int position);

	/**
	 * Viewholder obtained to the corresponding ListItemView
	 * 
	 * @param vHolder
	 */
	public abstract void setViewContent(ViewHolder vHolder, T data,
			int position);

	/**
	 * Implement a common list ViewHolder.
	 */
	public static class ViewHolder {
		private SparseArray<View> views;
		private View itemView;
		private int position;

		// ~~~ Constructor functions
		public ViewHolder(Context context, ViewGroup parent, int layoutId,
				int position) {
			views = new SparseArray<View>();
			this.position = position;
			// The parent supplies layout params, but the view is not attached (false); the list
			// attaches it.
			itemView = LayoutInflater.from(context).inflate(layoutId, parent,
					false);
			itemView.setTag(this);
		}

		/**
		 * get ViewHolder,You should not call the {@link #ViewHolder}
		 */
		public static ViewHolder obtain(Context context, View convertView,
				ViewGroup parent, int layoutId) {
			return obtain(context, convertView, parent, layoutId, -1);
		}

		/**
		 * 获取ViewHolder,不建议调用 {@link #ViewHolder}
		 */
		public static ViewHolder obtain(Context context, View convertView,
				ViewGroup parent, int layoutId, int position) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder(context, parent, layoutId, position);
			} else {
				holder = (ViewHolder) convertView.getTag();
				if (holder != null) {
					// Reuse assumes convertView came from the same layoutId; the tagged holder is
					// taken without checking.
					holder.position = position;
				}
			}
			return holder;
		}

		// ~~~ Public method section

		/**
		 * get the corresponding subview container
		 * 
		 * @param viewId
		 *            layout id return null when not found
		 */
		public <T extends View> T findView(int viewId) {
			// Found views are cached per id. A missing id stores null, which reads back as absent,
			// so it is searched again on every call.
			View view = views.get(viewId);
			if (view == null) {
				view = itemView.findViewById(viewId);
				views.put(viewId, view);
			}
			// Unchecked cast; a wrong type fails with ClassCastException at the caller's
			// assignment.
			return (T) view;
		}

		public ViewHolder setOnClickListener(int viewId,
				View.OnClickListener onClickListener) {
			// A null listener is allowed, and clicks are then ignored; a missing id throws
			// NullPointerException.
			findView(viewId).setOnClickListener(
					new NullSafeClickListener(this, onClickListener));
			return this;
		}

		public ViewHolder setText(int viewId, String text) {
			return setText(viewId, text,null);
		}

		/**
		 * Unlike the String overloads, this enables LinkMovementMethod so ClickableSpans in the
		 * text respond to taps.
		 */
		public ViewHolder setText(int viewId, CharSequence text) {
			TextView tvView = findView(viewId);
			tvView.setMovementMethod(LinkMovementMethod.getInstance());
			tvView.setText(text);
			return this;
		}

		/**
		 * set the TextView text of a view of ID
		 */
		public ViewHolder setText(int viewId, String text,
				View.OnClickListener onClickListener) {
			TextView tvView = findView(viewId);
			tvView.setText(text);
			// Without a listener, one set by an earlier bind stays on the recycled view.
			if (onClickListener != null) {
				tvView.setOnClickListener(new ViewHolderClickListener(this,
						onClickListener));
			}
			return this;
		}

		/**
		 * Set the text color
		 */
		public ViewHolder setTextColor(int viewId, int color) {
			((TextView) findView(viewId)).setTextColor(color);
			return this;
		}

		/**
		 * Set spannable text
		 */
		public ViewHolder setSpannableText(int viewId,
				List<SpannableString> costList) {
			// A null or empty list leaves the previous text in place.
			if (costList == null || costList.size() <= 0) {
				return this;
			}
			TextView tvView = findView(viewId);
			tvView.setText("");
			for (int i = 0; i < costList.size(); i++) {
				tvView.append(costList.get(i));
			}
			tvView.setMovementMethod(LinkMovementMethod.getInstance());
			// A transparent highlight hides the color flash when a span is tapped.
			tvView.setHighlightColor(Color.argb(0, 0, 0, 0));
			return this;
		}

		/**
		 * set the ImageView's src resId
		 */
		public ViewHolder setImageResource(int viewId, int resId) {
			((ImageView) findView(viewId)).setImageResource(resId);
			return this;
		}

		/**
		 * set the ImageView's image Url
		 */
		public ViewHolder setImageUrl(int viewId, String url) {
			return setImageUrl(viewId, url,null);
		}

		/**
		 * set the ImageView's image Url
		 */
		public ViewHolder setImageUrl(int viewId, String url,
				DisplayImageOptions displayOptions) {
			ImageView imageView = findView(viewId);
			// The tag skips reloading a URL already shown. An empty URL is passed on to the loader,
			// which replaces the previous image.
			if (TextUtils.isEmpty(url) || !url.equals(imageView.getTag())) {
				imageView.setTag(url);
				if (displayOptions == null) {
					ImageLoader.getInstance().displayImage(url, imageView,
							ImageOptions.defaultOptions);
				} else {
					ImageLoader.getInstance().displayImage(url, imageView,
							displayOptions);
				}
			}
			return this;
		}

		/**
		 * Set the progress of the time tasks View
		 */
		public ViewHolder setProgress(int viewId, long progress) {
			return setProgress(viewId, progress, false);
		}

		/**
		 * Set the progress of the time tasks View
		 */
		public ViewHolder setProgress(int viewId, long progress,
				boolean hasAnimation) {
			CountDownTimerView view = findView(viewId);
			// A missing id is tolerated here, unlike in the other setters.
			if (view != null) {
				view.updateTime(progress, hasAnimation);
			}
			return this;
		}

		/**
		 * 设置View的Visibility
		 */
		public ViewHolder setVisibility(int viewId, int visibility) {
			View view = findView(viewId);
			view.setVisibility(visibility);
			return this;
		}

		/**
		 * 是否可用
		 */
		public ViewHolder setEnabled(int viewId, boolean enabled) {
			findView(viewId).setEnabled(enabled);
			return this;
		}

		/**
		 * 设置选中状态
		 */
		public ViewHolder setSelected(int viewId, boolean selected) {
			findView(viewId).setSelected(selected);
			return this;
		}

		/**
		 * Get the entire Item container
		 */
		public View getItemView() {
			return itemView;
		}

		public int getPosition() {
			// -1 marks a holder obtained without a position.
			if (position != -1) {
				return position;
			} else {
				throw new IllegalStateException("Use CommonViewHolder constructor with position "
						+ "if you need to retrieve the position.");
			}
		}
	}
}
