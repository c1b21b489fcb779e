/*
 * Adapts a list of items for a RecyclerView, optionally framed by one header view before the items
 * and one footer view after them. Adapter positions map to list indexes by subtracting one when a
 * header is present. The two extra views get negative view types, so onCreateViewHolder wraps them
 * in plain holders and onBindViewHolder skips them. Subclasses supply item holders and binding
 * through onCreate, onBind and optionally getType, and an item click listener receives the list
 * index and the item.
 */
package com.valbenex.common.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 实现可扩展的列表或栅格化Item类型<br>
 * 
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Negative types are reserved for the header and footer, so getType overrides should return
	 * values that do not collide with them.
	 */
	public static final int INTERNAL_TYPE_HEADER = -1;
	public static final int INTERNAL_TYPE_FOOTER = -2;
	public static final int TYPE_LOADING = -3;
	public static final int TYPE_NO_MORE = -4;

	/**
	 * Holds the data items only; getItemCount adds the header and footer on top of its size.
	 */
	ArrayList<T> mList = new ArrayList<>();
	private LayoutInflater mLayoutInflater;

	OnItemClickListener<T> mListener;
	private View footerView;
	private View mHeaderView;

	public View getFooterView() {
		return footerView;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
		notifyItemInserted(getItemCount() - 1);
	}

	public void setHeaderView(View headerView) {
		if (headerView != null) {
			mHeaderView = headerView;
			notifyItemInserted(0);
		}
	}

	public void removeHeaderView() {
		if (mHeaderView != null) {
			mHeaderView = null;
			notifyItemRemoved(0);
		}
	}

	public View getHeaderView() {
		return mHeaderView;
	}

	public void setOnItemClickListener(OnItemClickListener<T> listener) {
		mListener = listener;
	}

	@Override
	public int getItemViewType(final int position) {
		int type = 0;
		// The footer is tested first and takes the last adapter position. Example: with a header,
		// a footer and three items the count is five, position 0 is the header, 4 is the footer,
		// and positions 1 to 3 reach getType as 0 to 2.
		if (footerView != null && position == (getItemCount() - 1)) {
			return INTERNAL_TYPE_FOOTER;
		} else {
			int internalPosition = position;
			if (mHeaderView != null) {
				if (position == 0) {
					return INTERNAL_TYPE_HEADER;
				} else {
					internalPosition -= 1;
				}
			}
			type = getType(internalPosition);
		}
		return type;
	}

	public int getType(int position) {
		return super.getItemViewType(position);
	}

	/**
	 * Takes the holder's layout position, less one when a header is shown, as the index into
	 * mList.
	 */
	public int getRealPosition(RecyclerView.ViewHolder holder) {
		int position = holder.getLayoutPosition();
		return mHeaderView == null ? position: position-1;
	}

	@Override
	public int getItemCount() {
		int base = 0;
		if (mHeaderView != null) {
			base = 1;
		}
		if (footerView != null) {
			base++;
		}
		return mList.size() + base;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (mHeaderView != null && viewType == INTERNAL_TYPE_HEADER) {
			return new FixedViewHolder(mHeaderView);
		} else if (footerView != null && viewType == INTERNAL_TYPE_FOOTER) {
			return new FixedViewHolder(footerView);
		}
		return onCreate(parent, viewType);
	}

	public abstract RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType);

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final int internalType = getItemViewType(position);
		if (internalType == INTERNAL_TYPE_HEADER || internalType == INTERNAL_TYPE_FOOTER) {
			return;
		}
		final int realPosition = getRealPosition(viewHolder);
		final T item = mList.get(realPosition);
		onBind(viewHolder, realPosition, item);
		// The click listener is attached only if one is set when the row binds, and it captures
		// this bind's index and item.
		if (mListener != null) {
			viewHolder.itemView.setOnClickListener(new ItemClickListener(this, realPosition, item));
		}
	}

	public abstract void onBind(RecyclerView.ViewHolder vh, int position, T item);

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			// Whenever the adapter is attached to a grid, installs a span-size lookup built from
			// this adapter and the grid manager.
			gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
			StaggeredGridLayoutManager.LayoutParams staggeredGridLayoutParams =
					(StaggeredGridLayoutManager.LayoutParams) lp;
			// In a staggered grid only the view at layout position 0 spans the full width; every
			// other view is set back to a single span.
			staggeredGridLayoutParams.setFullSpan(holder.getLayoutPosition() == 0);
		}
	}

	public static class FixedViewHolder extends RecyclerView.ViewHolder {

		public FixedViewHolder(View itemView) {
			super(itemView);
		}
	}

	public interface OnItemClickListener<T> {
		public void onItemClick(int position, T item);
	}

	public ArrayList<T> getDataSet() {
		return mList;
	}

	/**
	 * A null list is ignored and the current items stay in place.
	 */
	public void setDataSet(List<T> list) {
		if (list != null) {
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void addAll(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * This method and the add and remove methods below change mList without a notify call, so
	 * callers must notify the adapter themselves.
	 */
	public void addAll(int location, List<T> list) {
		mList.addAll(location, list);
	}

	public boolean add(T object) {
		return mList.add(object);
	}

	public void add(int location, T object) {
		mList.add(location, object);
	}

	public T get(int location) {
		return mList.get(location);
	}

	/**
	 * Counts data items only, unlike getItemCount, which also counts the header and footer.
	 */
	public int getCount() {
		return mList.size();
	}

	public T remove(int location) {
		return mList.remove(location);
	}

	public boolean remove(T object) {
		return mList.remove(object);
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}
}
