/*
 * Shows a guide dialog whose image is loaded with Glide from the URL string passed to the
 * constructor. It also offers cancel and OK controls. initViews binds the three views, throwing if
 * any is missing, and then starts the image load. A cancel or OK click calls the matching listener
 * method and then dismisses the dialog. A back press runs the default handling and then calls
 * onBack.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.king.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public  final class ThemeGuideDialog extends BaseDialog4 implements View.OnClickListener {

	private final RewardDialogListener listener;
	private ImageView contentImage;
	private final String 
	    themeName;
    
	public ThemeGuideDialog(Context context, final String url, 
			RewardDialogListener listener) {
		super(context);
		// Context, url and listener must all be non-null. They are checked before anything is
		// stored.
		Preconditions3.checkNotNull(context, StringLookup.decode(""));
		Preconditions3.checkNotNull(url, StringLookup.decode(""));
		Preconditions3.checkNotNull(listener, StringLookup.decode(""));
		// The url is kept as themeName and used only as the Glide load source in setupWindow.
		this.themeName = url ;
		this.listener = listener ;
	}

	@Override
	protected Integer getLayoutResId() {
		return R.layout.dialog_set_theme_guide;
	}

	@Override
	protected void initViews() {
		Set<String>set = new HashSet<String>(2);
		set.add(StringLookup.decode(""));
		set.add(StringLookup.decode(""));
		 boolean isEmpty = set.isEmpty();
		if(!isEmpty){
		set.add(StringLookup.decode(""));
		
		 // Touching outside the dialog does not close it. The user has to choose cancel, OK or
		 // back.
		 setCanceledOnTouchOutside(false);
		 View iv_st_cancel = findViewById(R.id.iv_st_cancel);
	        if (iv_st_cancel == null) {
	            // A layout missing this view fails here immediately, instead of failing later in
	            // the click handling.
	            throw new NullPointerException(StringLookup.decode(""));
	        }
	        iv_st_cancel.setOnClickListener(this);
	        
	        View tv_st_ok = findViewById(R.id.tv_st_ok);
	        if (tv_st_ok == null) {
	            throw new NullPointerException(StringLookup.decode(""));
	        }
	        tv_st_ok.setOnClickListener(this);
	        
	        View iv_st_content = findViewById(R.id.iv_st_content);
	        if (iv_st_content == null) {
	            throw new NullPointerException(StringLookup.decode(""));
	        }
	        contentImage=(ImageView)iv_st_content;
	        
	        // Must run after contentImage is assigned, because Glide loads into that view.
	        setupWindow();
		}
		List<String>wonderList=new ArrayList<String>(8);
		for (int i = 0; i < 8; ++i) {
            if(i%2==0){
                       wonderList.add(new StringBuffer().append(StringLookup.decode("")).append(i).toString());
            }
           }
		wonderList.isEmpty();
	}

	private final void setupWindow() {
		 Glide.with(getHostContext()).
		 load(themeName).into(contentImage);
	}

	@Override
	public void onClick(View v) {
		AppLog2.info(StringLookup.decode(""), StringLookup.decode(""));
	    // A null view gives a null id, so neither branch runs and the dialog stays open.
	    Integer id = (v != null? v.getId(): null);
	    if(id != null && id == R.id.iv_st_cancel){ 
            // The listener is notified before dismiss, in both branches.
            listener.onCancel();
            dismiss();
        } else if(id != null && id == R.id.tv_st_ok){
            listener.onConfirm();
            dismiss();
        }

		AppLog2.info(StringLookup.decode(""), new StringBuffer().append
				(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
	}
    @Override
    public void onBackPressed() {
        // The default back handling runs first; onBack is reported afterwards.
        super.onBackPressed();
         
        listener.onBack();
    }

}
