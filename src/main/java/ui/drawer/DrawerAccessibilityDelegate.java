package ui.drawer;

import accessibility.NodeAction;
import accessibility.NodeInfoCompat;

import support.AccessibilityDelegateBase;
import support.ViewSupport;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.WeakHashMap;

/**
 * Delegado de accesibilidad para `DrawerLayout`.
 * Este delegado proporciona funcionalidad de accesibilidad para el `DrawerLayout`
 * y modifica el comportamiento de los eventos de accesibilidad y de la información de nodo.
 */
public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
	/**
	 * Rectángulo temporal utilizado para copiar los límites en pantalla del nodo.
	 */
	public final Rect tempRect = new Rect();

	/**
	 * El `DrawerLayout` asociado a este delegado de accesibilidad.
	 */
	public final DrawerLayout drawerLayout;

	public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}

	/**
	 * Intercepta eventos de accesibilidad antes de ser procesados por el padre.
	 * Los eventos de tipo `TYPE_WINDOW_STATE_CHANGED` se consumen aquí.
	 *
	 * @param view La vista en la que ocurre el evento.
	 * @param accessibilityEvent El evento de accesibilidad.
	 * @return `true` si el evento ha sido manejado; en otro caso, el resultado del delegado de la plataforma.
	 */
	@Override
	public final boolean dispatchPopulateEvent(View view, AccessibilityEvent accessibilityEvent) {
		// Window state changes are always reported as handled and never reach the platform
		// delegate.
		if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
			accessibilityEvent.getText();
			DrawerLayout drawerLayout = this.drawerLayout;
			View drawerView = drawerLayout.f();
			// When f returns null the gravity lookup is skipped, but true is still returned.
			if (drawerView != null) {
				int drawerGravity = drawerLayout.i(drawerView);
				WeakHashMap weakHashMap = ViewSupport.viewMap;
				int layoutDirection = drawerLayout.getLayoutDirection();
				// El resultado no se usa
				Gravity.getAbsoluteGravity(drawerGravity, layoutDirection);
			}
			return true;
		}
		return this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
	}

	/**
	 * Asigna el nombre de clase de `DrawerLayout` al evento de accesibilidad.
	 *
	 * @param view La vista en la que ocurre el evento.
	 * @param accessibilityEvent El evento de accesibilidad.
	 */
	@Override
	public final void initializeEvent(View view, AccessibilityEvent accessibilityEvent) {
		super.initializeEvent(view, accessibilityEvent);
		// Set after super so it replaces any class name the base put there.
		accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
	}

	/**
	 * Modifica la información de accesibilidad para la vista asociada,
	 * ajustando la información según el comportamiento de `DrawerLayout`.
	 *
	 * @param view La vista en la que ocurre el evento.
	 * @param nodeInfoCompat La información del nodo de accesibilidad.
	 */
	@Override
	public final void initializeNodeInfo(View view, NodeInfoCompat nodeInfoCompat) {
		// With N set, the platform fills the real node directly. Otherwise a copy is filled and
		// selected fields are moved across, so only children that pass k are exposed.
		boolean canHideDescendants = DrawerLayout.N;
		View.AccessibilityDelegate delegate = this.platformDelegate;
		AccessibilityNodeInfo platformNode = nodeInfoCompat.nodeInfo;
		if (canHideDescendants) {
			delegate.onInitializeAccessibilityNodeInfo(view, platformNode);
		} else {
			// The delegate writes into this copy so its child list never reaches the real node.
			AccessibilityNodeInfo copy = AccessibilityNodeInfo.obtain(platformNode);
			delegate.onInitializeAccessibilityNodeInfo(view, copy);
			nodeInfoCompat.virtualParentId = -1;
			platformNode.setSource(view);
			WeakHashMap weakHashMap = ViewSupport.viewMap;
			ViewParent parentForAccessibility = view.getParentForAccessibility();
			if (parentForAccessibility instanceof View) {
				platformNode.setParent((View) parentForAccessibility);
			}
			Rect rect = this.tempRect;
			copy.getBoundsInScreen(rect);
			platformNode.setBoundsInScreen(rect);
			platformNode.setVisibleToUser(copy.isVisibleToUser());
			platformNode.setPackageName(copy.getPackageName());
			nodeInfoCompat.setClassName(copy.getClassName());
			nodeInfoCompat.setContentDescription(copy.getContentDescription());
			platformNode.setEnabled(copy.isEnabled());
			platformNode.setFocused(copy.isFocused());
			platformNode.setAccessibilityFocused(copy.isAccessibilityFocused());
			platformNode.setSelected(copy.isSelected());
			nodeInfoCompat.addActions(copy.getActions());
			// The view must be a ViewGroup here, or the cast throws ClassCastException.
			ViewGroup viewGroup = (ViewGroup) view;
			int childCount = viewGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childAt = viewGroup.getChildAt(i);
				// Children that k rejects stay out of the accessibility tree.
				if (DrawerLayout.k(childAt)) {
					platformNode.addChild(childAt);
				}
			}
		}
		// Applies in both branches: the node reports the DrawerLayout class, is never focusable,
		// and loses its focus and clear-focus actions.
		nodeInfoCompat.setClassName("androidx.drawerlayout.widget.DrawerLayout");
		platformNode.setFocusable(false);
		platformNode.setFocused(false);
		platformNode.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.FOCUS.action);
		platformNode.removeAction((AccessibilityNodeInfo.AccessibilityAction) NodeAction.CLEAR_FOCUS.action);
	}

	/**
	 * Filtra los eventos de accesibilidad enviados a la vista.
	 * El evento solo se envía si `DrawerLayout.N` está activo o la vista hija se incluye para accesibilidad.
	 *
	 * @param viewGroup El contenedor de la vista.
	 * @param view La vista hija.
	 * @param accessibilityEvent El evento de accesibilidad.
	 * @return `true` si el evento debe ser enviado, `false` de lo contrario.
	 */
	@Override
	public final boolean requestSendEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
		// Same filter as for children: without N, events from children that k rejects are dropped.
		if (!DrawerLayout.N && !DrawerLayout.k(view)) {
			return false;
		}
		return platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
	}
}
