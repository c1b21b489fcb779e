package com.valbenex.lovebird.data.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.t;

/**
 * The wrapped value is not serialized directly. writeObject and readObject store and rebuild it
 * field by field.
 */
public class SerializableOkHttpCookies implements Serializable {

	private final transient t cookies;
	private transient t clientCookies;

	public SerializableOkHttpCookies(t cookies) {
		this.cookies = cookies;
	}

	/**
	 * After deserialization no constructor runs, so the final cookies field stays null. The
	 * rebuilt clientCookies is returned instead.
	 */
	public t getCookies() {
		t ret = cookies;
		if (this.clientCookies != null)
			ret = this.clientCookies;
		return ret;
	}

	/**
	 * The write order must match readObject exactly: two objects, a long, two objects, then four
	 * booleans.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookies.a());
		out.writeObject(cookies.b());
		out.writeLong(cookies.d());
		out.writeObject(cookies.f());
		out.writeObject(cookies.g());
		out.writeBoolean(cookies.i());
		out.writeBoolean(cookies.h());
		out.writeBoolean(cookies.e());
		out.writeBoolean(cookies.c());
	}

	/**
	 * Reads back in the same order writeObject wrote.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		long expiresAt = in.readLong();
		String domain = (String) in.readObject();
		String path = (String) in.readObject();
		boolean secure = in.readBoolean();
		boolean httpOnly = in.readBoolean();
		// The ninth value is still consumed so the stream stays aligned.
		boolean hostOnly = in.readBoolean();
		// the last flag is read but not used when rebuilding the cookie
		in.readBoolean();

		t.a builder = new t.a()
				.a(name)
				.b(value)
				.a(expiresAt);

		// hostOnly decides which of the two domain setters is used.
		if (hostOnly)
			builder = builder.d(domain);
		else
			builder = builder.c(domain);

		builder = builder.e(path);

		if (secure)
			builder = builder.a();
		if (httpOnly)
			builder = builder.b();

		this.clientCookies = builder.c();
	}
}
