/*
 * Keeps a static stack of pooled pages. In bind, each page borrows a renderer, a model and a
 * listener registry from their own pools, and it hands them back in release. initStack must run
 * before pushNew or push, because pageStack starts out null. current mirrors the top of the stack,
 * and the static layer, overlay and header helpers all work on it, so they need a non-empty stack.
 * allPages collects pages as they are shown so that hideAll can hide them together.
 */
package app.util;

import java.util.ArrayList;

public class Page {

	/**
	 * Filled by show and emptied only by hideAll. It does not remove duplicates, so a page shown
	 * twice is listed twice.
	 */
	private static ArrayList<Page> allPages = new ArrayList<Page>();
	private static ArrayList<Page> pageStack;
	private static Page current;

	private static PageFactory pageFactory = new PageFactory();
	private static ViewFactory viewFactory = new ViewFactory();
	private static ModelFactory modelFactory = new ModelFactory();
	private static AnimatorFactory animatorFactory = new AnimatorFactory();

	public StencilClipRenderer view;
	public PageModel model;
	public ListenerRegistry animator;

	private PageListener listener;

	public interface PageListener {
		void onHidden();
	}

	/**
	 * Needs a prior bind; otherwise view is null and view.reset() throws.
	 */
	public void release() {
		view.reset();
		viewFactory.release(view);
		model.reset();
		modelFactory.release(model);
		animator.reset();
		animatorFactory.release(animator);

		view = null;
		listener = null;
	}

	public void bind() {
		view = (StencilClipRenderer) viewFactory.acquire();
		model = (PageModel) modelFactory.acquire();
		animator = (ListenerRegistry) animatorFactory.acquire();
	}

	public void show() {
		model.load();
		animator.start();
		Page.allPages.add(this);
	}

	public void hide() {
		animator.stop();
		model.unload();
		if (listener != null) {
			listener.onHidden();
		}
	}

	public void enter() {
		push(this);
		this.view.drawClipMask();
	}

	public void back() {
		if (Counters.isEnabled() && Counters.mode == 4) {
			this.view.drawColorRects();
		}
		// popPage removes the top of the stack and shows it again, and only after that is this
		// page returned to its pool.
		pop();
		recycle(this);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	// region static methods
	public static void hideAll() {
		for (int i = 0; i < Page.allPages.size(); ++i) {
			Page oldPage = Page.allPages.get(i);
			oldPage.hide();
		}
		Page.allPages.clear();
	}

	public static void initStack() {
		// On a repeat call, every stacked page is released to its pool before the list is emptied,
		// so the same ArrayList is reused.
		if (pageStack != null) {
			for (int i = 0; i < pageStack.size(); ++i) {
				Page page = pageStack.get(i);
				recycle(page);
			}
			pageStack.clear();
		} else {
			pageStack = new ArrayList<Page>();
		}
	}

	public static void releasePools() {
		CachedTexture.releaseAll();
	}

	/**
	 * Takes a page from the pool and binds fresh parts to it before it becomes current.
	 */
	public static void pushNew() {
		Page page = (Page) pageFactory.acquire();
		page.bind();
		Page.current = page;
		pageStack.add(page);
	}

	public static Page popPage() {
		// Throws IndexOutOfBoundsException on an empty stack, because size()-1 is -1.
		Page page = Page.pageStack
				.remove(Page.pageStack.size() - 1);
		// For example, with stack [A, B], B is removed and current becomes A; with [A], current
		// becomes null.
		if (Page.pageStack.size() == 0) {
			Page.current = null;
		} else {
			Page.current = Page.pageStack
					.get(Page.pageStack.size() - 1);
		}
		// Showing the removed page loads its model, starts its animator and records it in
		// allPages.
		page.show();
		return page;
	}

	/**
	 * Releases the page's parts before the page itself goes back to the pool, so a pooled page
	 * holds no view or listener.
	 */
	public static void recycle(Page page) {
		page.release();
		pageFactory.release(page);
	}

	/** A paint source (fill or stroke) a draw state let go of. */
	public static void recycle(GridHost host) {
		host.onRelease();
	}

	public static void push(Page page) {
		Page.current = page;
		Page.pageStack.add(page);
	}

	public static void pop() {
		popPage();
	}

	/**
	 * The layer helpers act on the current page's view and throw if no page is current.
	 */
	public static void addLayer(Node node) {
		Page.current.view.clipPath(node);
	}

	public static void removeLayer(Node node) {
		Page.current.view.clipBegin(node);
	}

	public static void clearLayers() {
		Page.current.view.endClip();
	}

	public static void addOverlay(GridHost overlay) {
		Page.current.model.addOverlay(overlay);
	}

	public static void addHeader(TextureSlot header) {
		Page.current.animator.add(header);
	}

	// endregion

	static class PageFactory extends ObjectPool2 {
		/**
		 * create is the hook the pool uses to obtain a new Page; it delegates to newPage, which
		 * calls the constructor directly.
		 */
		@Override
		public Object create() {
			return newPage();
		}

		public Page newPage() {
			return new Page();
		}
	}

	static class ViewFactory extends ObjectPool2 {
		@Override
		public Object create() {
			return newView();
		}

		public StencilClipRenderer newView() {
			return new StencilClipRenderer();
		}
	}

	static class ModelFactory extends ObjectPool2 {
		@Override
		public Object create() {
			return newModel();
		}

		public PageModel newModel() {
			return new PageModel();
		}
	}

	static class AnimatorFactory extends ObjectPool2 {
		@Override
		public Object create() {
			return newAnimator();
		}

		public ListenerRegistry newAnimator() {
			return new ListenerRegistry();
		}
	}

}
