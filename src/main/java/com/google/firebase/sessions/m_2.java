/*
 * Implements three single-method interfaces, each by one call elsewhere: a SQLite query over
 * transport contexts, a JSON read and a component factory.
 */
package com.google.firebase.sessions;

import android.database.sqlite.SQLiteDatabase;
import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public final class m_2 implements jb.e_2, j6.t_2.a_2, qb.b_2.a_2 {

  @Override
  public Object apply(Object database) {
    // Lists each transport context that at least one event row points to; distinct drops repeats
    // when several events share one context.
    return (List) j6.t_2.D(((SQLiteDatabase) database).rawQuery(
          "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, " +
          "events AS e WHERE e.context_id = t._id",
          new String[0]), new androidx.activity.b_2());
  }

  @Override
  public Object b(JsonReader jsonReader) throws IOException {
    return qb.b_2.a(jsonReader);
  }

  @Override
  public Object g(jb.x_2 componentContainer) {
    return FirebaseSessionsRegistrar.f(componentContainer);
  }
}
