/*
 * Shows each item as a plain text row in a RecyclerView and marks the row whose text equals the
 * selected value. Binding reads the colours, the selected value and the listener, so set them
 * before rows are bound. A tap stores the row's text as the selection, redraws every row, and then
 * tells the listener.
 */
package app.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import scripture.Library;

/**
 * Rows of a list dialog, one text each. The selected value is marked in the slider colour and
 * bold; tapping a row selects it and tells the listener.
 */
public class SettingsListAdapter extends RecyclerView.Adapter<SettingsListAdapter.ItemHolder>
{
	public interface OnValueSelectedListener
	{
		void onValueSelected(View view, String value);
	}

	static class ItemHolder extends RecyclerView.ViewHolder
	{
		ItemHolder(TextView view)
		{
			super(view);
		}
	}

	private final RecyclerView recycler;
	private final Activity activity;
	private final Library project;
	/**
	 * Untyped list: each row shows the item's toString, so any objects work. A null list gives
	 * zero rows.
	 */
	private final List items;
	/**
	 * Both colours stay 0, which is fully transparent, until their setters run.
	 */
	private int textColor;
	private int sliderColor;
	private String selectedValue;
	private OnValueSelectedListener listener;

	public SettingsListAdapter(RecyclerView recycler, Activity activity, Library project, List items)
	{
		this.recycler = recycler;
		this.activity = activity;
		this.project = project;
		this.items = items;
	}

	public void setTextColor(int color)
	{
		textColor = color;
	}

	public void setSliderColor(int color)
	{
		sliderColor = color;
	}

	public void setSelectedValue(String value)
	{
		selectedValue = value;
	}

	public void setOnValueSelectedListener(OnValueSelectedListener listener)
	{
		this.listener = listener;
	}

	@NonNull
	@Override
	public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		TextView view = new TextView(activity);
		// 12 dp of padding: at density 2 this is 24 px on each side.
		int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new ItemHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ItemHolder holder, int position)
	{
		final String value = items.get(position).toString();
		TextView view = (TextView) holder.itemView;
		// Matching is by text, so two rows with equal text are both marked.
		boolean selected = value.equals(selectedValue);
		view.setText(value);
		view.setTextColor(selected ? sliderColor : textColor);
		view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		view.setSelected(selected);
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				selectedValue = value;
				// Rebinds all rows so the previous selection loses its mark before the listener
				// runs.
				notifyDataSetChanged();
				if (listener != null)
					listener.onValueSelected(v, value);
			}
		});
	}

	@Override
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}
}
