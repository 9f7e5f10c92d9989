/*
 * Sets fonts on a header and two tappable labels, then routes each tap to the matching screen; it
 * keeps no other state and never calls finish, so each started activity opens above this one.
 */
package in.garlanix.publisher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The signed-out start screen: log in or register.
 */
public class HomeActivity extends Activity implements View.OnClickListener {

	private TextView txtLogin;
	private TextView txtRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		Typeface faceRegular = Typeface.createFromAsset(getAssets(), "GothamBook.ttf");
		((TextView) findViewById(R.id.txtHeader)).setTypeface(Typeface.createFromAsset(getAssets(), "TT0574M.ttf"));
		txtLogin = (TextView) findViewById(R.id.txtLogin);
		txtLogin.setTypeface(faceRegular);
		txtLogin.setOnClickListener(this);
		txtRegister = (TextView) findViewById(R.id.txtRegister);
		txtRegister.setTypeface(faceRegular);
		txtRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Matches by view identity rather than by id, so only these two fields react.
		if (v == txtLogin) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (v == txtRegister) {
			startActivity(new Intent(this, RegisterActivity.class));
		}
	}
}
