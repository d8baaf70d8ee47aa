/*
 * Adapts a list of SuggestionItem entries. Binding attaches two click handlers per row: one
 * carries the item-click listener, the other the remove-button listener. The resource config
 * stored by the constructor or by setResources is returned through getResources. Both paths assign
 * the field first and only then call j().
 */
package app.suggestions;

import app.recycler.ItemClickHandler;
import app.recycler.OnItemClickListener;

import android.content.Context;

import com.daldezo.adapster.model.BaseItem;
import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;

import adapters.BaseItemAdapter;

import resources.AdapterResources;

import config.ResourceConfig;

import java.util.List;

public final class SuggestionAdapter
  extends BaseItemAdapter
{
  private AdapterResources resources;
  private OnItemClickListener<SuggestionItem> onItemClickListener;
  private OnItemClickListener<SuggestionItem> onItemRemoveButtonClickListener;
  
  public SuggestionAdapter(Context paramContext, List<SuggestionItem> paramList, ResourceConfig paramResourceConfig)
  {
    super(paramContext, paramList);
    resources = paramResourceConfig;
    j();
  }
  
  @Override
  public final void onBindItem(BaseItem.a_2 paramViewHolder, int paramInt, BaseItem paramBaseItem)
  {
    // Both casts throw ClassCastException if the base class passes a holder or item of another
    // type.
    SuggestionItem.a_2 viewHolder = (SuggestionItem.a_2)paramViewHolder;
    SuggestionItem item = (SuggestionItem)paramBaseItem;
    super.onBindItem(viewHolder, paramInt, item);
    // The handler receives the listener's value at bind time. A listener set after a row is bound
    // reaches that row only when it is bound again, and a listener never set is passed as null.
    viewHolder.c.setOnClickListener(new ItemClickHandler<>(item, viewHolder.t(), this.onItemClickListener));
    SuggestionItem.a_2.N(viewHolder).setOnClickListener(new ItemClickHandler<>(item, viewHolder.t(), this.onItemRemoveButtonClickListener));
  }
  
  @Override
  public final AdapterResources getResources()
  {
    return resources;
  }
  
  public final void setOnItemClickListener(OnItemClickListener<SuggestionItem> paramOnItemClickListener)
  {
    onItemClickListener = paramOnItemClickListener;
  }
  
  public final void setOnItemRemoveButtonClickListener(OnItemClickListener<SuggestionItem> paramOnItemClickListener)
  {
    onItemRemoveButtonClickListener = paramOnItemClickListener;
  }
  
  public final void setResources(ResourceConfig resources)
  {
    this.resources = resources;
    j();
  }
}
