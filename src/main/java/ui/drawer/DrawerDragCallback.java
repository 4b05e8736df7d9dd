package ui.drawer;

import common.PeekCallback;

import drag.DragCallback;

import helper.DragHelper;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Handles drags for one drawer edge. Gravity 3 is treated as left and 5 as right throughout.
 */
public final class DrawerDragCallback extends DragCallback {

	public final int gravity;

	/**
	 * Runnable que se publica con retraso cuando se toca un borde.
	 */
	public final PeekCallback peekRunnable;

	/**
	 * El layout del drawer en uso, para gestionar el comportamiento de arrastre.
	 */
	public final DrawerLayout drawerLayout;

	/**
	 * El helper de arrastre asociado al drawer. Esta instancia es usada para gestionar el arrastre de las vistas.
	 */
	public DragHelper dragHelper;

	public DrawerDragCallback(DrawerLayout drawerLayout, int gravity) {
		this.drawerLayout = drawerLayout;
		this.peekRunnable = new PeekCallback(this, 11);
		this.gravity = gravity;
	}

	/**
	 * Programa la ejecución de {@link #peekRunnable} tras 160 ms.
	 */
	@Override
	public final void onEdgeTouched() {
		Runnable runnable = this.peekRunnable;
		drawerLayout.postDelayed(runnable, 160L);
	}

	/**
	 * Se llama cuando se captura una vista para iniciar el arrastre.
	 * Cierra el drawer del lado opuesto si existe.
	 */
	@Override
	public final void onViewCaptured(View view, int i) {
		((DrawerParams) view.getLayoutParams()).isPeeking = false;
		// Any gravity other than 3 maps to 3, e.g. 5 to 3 and 3 to 5.
		int oppositeGravity = gravity == 3 ? 5 : 3;
		DrawerLayout drawerLayout = this.drawerLayout;
		View otherDrawer = drawerLayout.d(oppositeGravity);
		if (otherDrawer != null) {
			drawerLayout.b(otherDrawer, true);
		}
	}

	/**
	 * Se llama cuando cambia el estado del arrastre.
	 * Actualiza el estado del drawer con la vista capturada.
	 *
	 */
	@Override
	public final void onViewDragStateChanged(int i) {
		// dragHelper is not set by the constructor. It must be assigned before drag callbacks
		// arrive, or this line throws NullPointerException.
		View capturedView = dragHelper.capturedView;
		drawerLayout.u(capturedView, i);
	}

	/**
	 * Se llama cuando la vista del drawer es arrastrada a una nueva posición.
	 * Este método es responsable de actualizar el deslizamiento del drawer y su visibilidad según la nueva posición.
	 *
	 * @param view La vista que está siendo arrastrada.
	 * @param left Posición en el eje X.
	 * @param top Posición en el eje Y.
	 */
	@Override
	public final void onViewPositionChanged(View view, int left, int top) {
		int width = view.getWidth();
		DrawerLayout drawerLayout = this.drawerLayout;
		// Fraction of the drawer on screen. A left drawer of width 300 at left -75 gives 225/300 =
		// 0.75. A right drawer in a 1080 layout at left 855 also gives 0.75.
		float offset = (drawerLayout.a(view, 3) ? (float) (width + left) : drawerLayout.getWidth() - left) / width;
		drawerLayout.r(view, offset);
		// 4 is INVISIBLE and 0 is VISIBLE, so a fully closed drawer is hidden but keeps its
		// layout.
		view.setVisibility(offset == 0.0f ? 4 : 0);
		drawerLayout.invalidate();
	}

	/**
	 * Se llama cuando el drawer es "liberado" después de ser arrastrado. Este método es responsable de finalizar
	 * el movimiento del drawer hacia su posición final (abierto o cerrado).
	 *
	 * @param view La vista del drawer que está siendo liberada.
	 * @param xVelocity Velocidad de desplazamiento en el eje X.
	 * @param yVelocity Velocidad de desplazamiento en el eje Y.
	 */
	@Override
	public final void onViewReleased(View view, float xVelocity, float yVelocity) {
		int i;
		DrawerLayout drawerLayout = this.drawerLayout;
		drawerLayout.getClass();
		float onScreen = ((DrawerParams) view.getLayoutParams()).onScreen;
		int width = view.getWidth();
		if (drawerLayout.a(view, 3)) {
			// Opens at 0 on a rightward fling, or at rest when more than half is shown; otherwise
			// it closes at -width. Exactly 0.5 closes.
			i = (xVelocity > 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) ? 0 : -width;
		} else {
			int width2 = drawerLayout.getWidth();
			// A leftward fling, or more than half shown, opens at layoutWidth minus width.
			// Otherwise the drawer rests at layoutWidth, fully off-screen.
			if (xVelocity < 0.0f || (xVelocity == 0.0f && onScreen > 0.5f)) {
				width2 -= width;
			}
			i = width2;
		}
		dragHelper.settleCapturedViewAt(i, view.getTop());
		drawerLayout.invalidate();
	}

	/**
	 * Se llama para determinar si la vista debe ser capturada.
	 * Solo se capturan drawers de esta gravedad cuyo modo de bloqueo sea 0.
	 *
	 */
	@Override
	public final boolean tryCaptureView(View view, int i) {
		DrawerLayout drawerLayout = this.drawerLayout;
		drawerLayout.getClass();
		// Capture needs n to accept the view as well as a matching gravity and h equal to 0.
		return DrawerLayout.n(view) && drawerLayout.a(view, gravity) && drawerLayout.h(view) == 0;
	}

	/**
	 * Limita el desplazamiento horizontal del drawer.
	 *
	 */
	@Override
	public final int clampViewPositionHorizontal(View view, int i) {
		DrawerLayout drawerLayout = this.drawerLayout;
		if (drawerLayout.a(view, 3)) {
			// A left drawer stays within [-width, 0]. A right drawer stays within [layoutWidth -
			// width, layoutWidth], e.g. 780..1080 for width 300 in a 1080 layout.
			return Math.max(-view.getWidth(), Math.min(i, 0));
		}
		int width = drawerLayout.getWidth();
		return Math.max(width - view.getWidth(), Math.min(i, width));
	}

	/**
	 * Limita el desplazamiento vertical del drawer.
	 *
	 */
	@Override
	public final int clampViewPositionVertical(View view, int i) {
		// Vertical movement is locked to the current top.
		return view.getTop();
	}

	/**
	 * Devuelve el rango de arrastre horizontal: el ancho de la vista si es un drawer, o 0.
	 *
	 */
	@Override
	public final int getViewHorizontalDragRange(View view) {
		DrawerLayout drawerLayout = this.drawerLayout;
		drawerLayout.getClass();
		if (DrawerLayout.n(view)) {
			return view.getWidth();
		}
		return 0;
	}

	/**
	 * Se llama cuando se inicia un arrastre desde un borde de la vista.
	 * Este método captura el drawer del borde correspondiente.
	 *
	 */
	@Override
	public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
		View drawerView;
		DrawerLayout drawerLayout = this.drawerLayout;
		// Bit 1 selects the gravity 3 drawer; any other edge takes gravity 5.
		if ((edgeFlags & 1) == 1) {
			drawerView = drawerLayout.d(3);
		} else {
			drawerView = drawerLayout.d(5);
		}
		// Edge drags apply the same lock check as tryCaptureView: h must be 0.
		if (drawerView != null && drawerLayout.h(drawerView) == 0) {
			dragHelper.captureChildView(drawerView, pointerId);
		}
	}
}
