// Stand-in for the m.query framework (not served): binds @MQBindElement fields through the <Class>$MQBinder classes.
package m.query.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQElement;
import m.query.main.MQManager;

/**
 * The binder of a class is the class whose binary name is the class's own name plus "$MQBinder"
 * (a top-level X$MQBinder file or a nested static class MQBinder alike). Binding walks the class
 * and its superclasses, so each level's binder fills its own fields; a class without fields has
 * no binder and is skipped.
 */
public class MQBinderManager {

    private static final Map<Class<?>, MQBinder> BINDERS = new HashMap<>();
    private static final MQBinderSource SOURCE = new MQBinderSource();

    public interface MQBinder<T> {
        void bind(MQManager manager, MQBinderSource source, Object bindObject, T targetObject);

        void unBind(T targetObject);
    }

    /**
     * Finds a view by id in the bind object (an activity, a dialog, a view or an element) and
     * wraps it in the element class registered with binderElementClass; null when absent.
     */
    public static class MQBinderSource {
        public Object findView(MQManager manager, Object source, int id) {
            View view = null;
            if (source instanceof MQElement) {
                source = ((MQElement) source).toView();
            }
            if (source instanceof Activity) {
                view = ((Activity) source).findViewById(id);
            } else if (source instanceof Dialog) {
                view = ((Dialog) source).findViewById(id);
            } else if (source instanceof View) {
                view = ((View) source).findViewById(id);
            }
            return view == null ? null : manager.element(view);
        }
    }

    @SuppressWarnings("unchecked")
    public static void bind(MQManager manager, Object target, Object source) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            MQBinder binder = binderOf(type);
            if (binder != null) {
                binder.bind(manager, SOURCE, source, target);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static void unbind(Object target) {
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            MQBinder binder = binderOf(type);
            if (binder != null) {
                binder.unBind(target);
            }
        }
    }

    private static synchronized MQBinder binderOf(Class<?> type) {
        if (!BINDERS.containsKey(type)) {
            MQBinder binder = null;
            try {
                Class<?> binderClass = Class.forName(type.getName() + "$MQBinder", true, type.getClassLoader());
                java.lang.reflect.Constructor<?> constructor = binderClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                binder = (MQBinder) constructor.newInstance();
            } catch (ClassNotFoundException e) {
                // no bound fields at this level
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + type.getName() + "$MQBinder", e);
            }
            BINDERS.put(type, binder);
        }
        return BINDERS.get(type);
    }
}
