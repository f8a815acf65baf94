// Stand-in for the afinal library's FinalDb: only the members this app calls.
// Stores plain objects in one SQLite file by reflection: the table is @Table(name) or the class
// name with dots as underscores; the columns are the fields of simple types; `id` is the primary key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class FinalDb {

	private static Context helperContext;
	private static SQLiteOpenHelper helper;

	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized FinalDb create(Context context) {
		Context app = context.getApplicationContext();
		if (helper == null || helperContext != app) {
			helperContext = app;
			helper = new SQLiteOpenHelper(app, "afinal.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return new FinalDb(helper.getWritableDatabase());
	}

	public <T> List<T> findAll(Class<T> cls) {
		String table = table(cls);
		List<Field> fields = fields(cls);
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.query(table, null, null, null, null, null, "id");
		try {
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T item = constructor.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(field.getName());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					Class<?> type = field.getType();
					if (type == String.class) {
						field.set(item, cursor.getString(index));
					} else if (type == int.class || type == Integer.class) {
						field.set(item, cursor.getInt(index));
					} else if (type == long.class || type == Long.class) {
						field.set(item, cursor.getLong(index));
					} else if (type == double.class || type == Double.class) {
						field.set(item, cursor.getDouble(index));
					} else if (type == float.class) {
						field.set(item, cursor.getFloat(index));
					} else if (type == boolean.class || type == Boolean.class) {
						field.set(item, cursor.getInt(index) != 0);
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** Inserts a new row (the id is given by the database) and sets that id on the object. */
	public void save(Object entity) {
		String table = table(entity.getClass());
		ContentValues values = new ContentValues();
		Field idField = null;
		try {
			for (Field field : fields(entity.getClass())) {
				if (field.getName().equals("id")) {
					idField = field;
					continue;
				}
				Object value = field.get(entity);
				String name = field.getName();
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof String) {
					values.put(name, (String) value);
				} else if (value instanceof Integer) {
					values.put(name, (Integer) value);
				} else if (value instanceof Long) {
					values.put(name, (Long) value);
				} else if (value instanceof Double) {
					values.put(name, (Double) value);
				} else if (value instanceof Float) {
					values.put(name, (Float) value);
				} else if (value instanceof Boolean) {
					values.put(name, ((Boolean) value) ? 1 : 0);
				}
			}
			// "id": a class with no other column (mode.Search) is inserted as id NULL, which numbers it
			long rowId = db.insertOrThrow(table, "id", values);
			if (idField != null) {
				Class<?> type = idField.getType();
				if (type == long.class || type == Long.class) {
					idField.set(entity, rowId);
				} else if (type == int.class || type == Integer.class) {
					idField.set(entity, (int) rowId);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Deletes the row whose id is the object's id. */
	public void delete(Object entity) {
		try {
			Field idField = null;
			for (Field field : fields(entity.getClass())) {
				if (field.getName().equals("id")) {
					idField = field;
				}
			}
			deleteById(entity.getClass(), idField.get(entity));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void deleteAll(Class<?> cls) {
		db.delete(table(cls), null, null);
	}

	public void deleteById(Class<?> cls, Object id) {
		db.delete(table(cls), "id=?", new String[] { String.valueOf(id) });
	}

	/** The table's name; the table is created (if it does not exist yet) from the class's fields. */
	private String table(Class<?> cls) {
		Table annotation = cls.getAnnotation(Table.class);
		String table = annotation != null ? annotation.name() : cls.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(cls)) {
			if (field.getName().equals("id")) {
				continue;
			}
			Class<?> type = field.getType();
			String column;
			if (type == String.class) {
				column = "TEXT";
			} else if (type == double.class || type == Double.class || type == float.class) {
				column = "REAL";
			} else {
				column = "INTEGER";
			}
			sql.append(", ").append(field.getName()).append(' ').append(column);
		}
		db.execSQL(sql.append(')').toString());
		return table;
	}

	/** Declared fields of the class and its superclasses that are stored: non-static, non-transient, of a simple type. */
	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
						|| field.getName().equals("serialVersionUID") || !stored(field.getType())) {
					continue;
				}
				field.setAccessible(true);
				list.add(field);
			}
		}
		return list;
	}

	private static boolean stored(Class<?> type) {
		return type == String.class || type == int.class || type == Integer.class || type == long.class
				|| type == Long.class || type == double.class || type == Double.class || type == float.class
				|| type == boolean.class || type == Boolean.class;
	}
}
