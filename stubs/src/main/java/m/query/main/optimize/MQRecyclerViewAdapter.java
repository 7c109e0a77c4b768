// Stand-in for the m.query framework (not served): a RecyclerView adapter over a list, with bound view holders.
package m.query.main.optimize;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

/**
 * Subclasses give the row layout (onLayout) and fill a row (onBind). Each row's holder is the
 * class named by the VH type argument, made with its (MQElement) constructor around the inflated
 * row, and its @MQBindElement fields are bound from the row.
 */
public abstract class MQRecyclerViewAdapter<VH extends MQRecyclerViewAdapter.MQRecyclerViewHolder, T>
        extends RecyclerView.Adapter<VH> {

    public MQManager $;
    private List<T> dataSource;
    private OnItemClickListener<T> onItemClickListener;

    public MQRecyclerViewAdapter(MQManager $) {
        this.$ = $;
    }

    public abstract int onLayout();

    public abstract void onBind(VH holder, int position, T item);

    public interface OnItemClickListener<T> {
        void onItemClick(int index, T item);
    }

    public static class MQRecyclerViewHolder extends RecyclerView.ViewHolder {
        public MQRecyclerViewHolder(MQElement element) {
            super(element.toView());
        }
    }

    public List<T> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<T> dataSource) {
        this.dataSource = dataSource;
    }

    public int getDataSize() {
        return dataSource == null ? 0 : dataSource.size();
    }

    public T getData(int position) {
        return dataSource.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(onLayout(), parent, false);
        final VH holder = createHolder($.element(row));
        MQBinderManager.bind($, holder, row);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position, getData(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBind(holder, position, getData(position));
    }

    /** The holder class is the first type argument given to MQRecyclerViewAdapter; an inner class also takes the adapter. */
    @SuppressWarnings("unchecked")
    private VH createHolder(MQElement element) {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != MQRecyclerViewAdapter.class) {
            type = ((Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type)).getGenericSuperclass();
        }
        Class<?> holderClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            for (Constructor<?> constructor : holderClass.getDeclaredConstructors()) {
                constructor.setAccessible(true);
                if (constructor.getParameterTypes().length == 1) {
                    return (VH) constructor.newInstance(element);
                }
                if (constructor.getParameterTypes().length == 2) {
                    return (VH) constructor.newInstance(this, element);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        throw new IllegalStateException(holderClass.getName() + " needs a (MQElement) constructor");
    }
}
