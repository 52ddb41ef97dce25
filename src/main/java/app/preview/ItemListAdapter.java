/*
 * Feeds a ListView from a list of Item objects. Each row shows the item's text in its title view,
 * with the detail container hidden.
 */
package app.preview;

import app.ui.ItemViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

public final class ItemListAdapter
  extends BaseAdapter
{
  /**
   * Every element must be an Item, because getView casts each one.
   */
  public final ArrayList items;
  
  public ItemListAdapter(ArrayList items)
  {
    this.items = items;
  }
  
  public final int getCount()
  {
    return this.items.size();
  }
  
  public final Object getItem(int position)
  {
    return this.items.get(position);
  }
  
  public final long getItemId(int position)
  {
    // The position doubles as the row id.
    return position;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder holder;
    // A recycled row is rebound rather than inflated again. New rows are inflated without
    // attaching, since the ListView adds them itself.
    if (convertView == null)
    {
      holder = ItemViewHolder.bind(((LayoutInflater) parent.getContext().getSystemService("layout_inflater")).inflate(R.layout.layout_list_item, null, false));
    }
    else
    {
      holder = ItemViewHolder.bind(convertView);
    }
    String text = ((Item) this.items.get(position)).text;
    ((TextView) holder.title).setText(text);
    ((LinearLayout) holder.detailContainer).setVisibility(View.GONE);
    return (LinearLayout) holder.root;
  }
  
  public static final class Item
  {
    public final String text;
    
    public Item(String text, int value)
    {
      this.text = text;
    }
    
    public Item(String text)
    {
      this.text = text;
    }
  }
}
