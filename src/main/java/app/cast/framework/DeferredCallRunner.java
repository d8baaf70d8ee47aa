/*
 * Stores a target and two arguments, and on callback invokes one fixed method on the target with
 * them plus the callback's value.
 */
package app.cast.framework;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.internal.ads.d62;
import com.google.android.gms.internal.ads.ii1;
import com.google.android.gms.internal.cast.k0_2;

// Holds a target and two arguments; used either as a database callback or as a success listener.
public final class DeferredCallRunner implements a9.e_2, d62 {
	public final Object target;
	public final Object firstArgument;
	public final Object secondArgument;

	public DeferredCallRunner(Object obj, Object obj2, Object obj3) {
		this.target = obj;
		this.firstArgument = obj2;
		this.secondArgument = obj3;
	}

	/**
	 * Database path: the target must be an ii1 and the arguments a y6.p_2 and a String; always
	 * returns null.
	 */
	@Override
	public final Object d(Object obj) {
		((ii1) this.target).h((SQLiteDatabase) obj, (y6.p_2) this.firstArgument, (String) this.secondArgument);
		return null;
	}

	/**
	 * Success path: the target must be an OptionsProvider, and the result is passed on as a
	 * Bundle.
	 */
	@Override
	public final void onSuccess(Object obj) {
		((OptionsProvider) this.target).getCombinedOptionProvider((k0_2) this.firstArgument, (SharedPreferences) this.secondArgument, (Bundle) obj);
	}
}
