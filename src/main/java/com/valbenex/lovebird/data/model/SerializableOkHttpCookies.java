/*
 * Wraps an OkHttp Cookie for Java serialization. Both Cookie fields are transient, so writeObject
 * writes the cookie's parts by hand, and readObject reads them back in the same order and builds a
 * new Cookie into clientCookies. getCookies returns that rebuilt cookie when present, otherwise
 * the one given to the constructor.
 */
package com.valbenex.lovebird.data.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableOkHttpCookies implements Serializable {

	/**
	 * Final and transient, so it is null in a deserialized copy; read the cookie through
	 * getCookies instead.
	 */
	private final transient Cookie cookies;
	private transient Cookie clientCookies;

	public SerializableOkHttpCookies(Cookie cookies) {
		this.cookies = cookies;
	}

	public Cookie getCookies() {
		Cookie ret = cookies;
		if (this.clientCookies != null)
			ret = this.clientCookies;
		return ret;
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(cookies.name());
		out.writeObject(cookies.value());
		out.writeLong(cookies.expiresAt());
		out.writeObject(cookies.domain());
		out.writeObject(cookies.path());
		out.writeBoolean(cookies.secure());
		out.writeBoolean(cookies.httpOnly());
		out.writeBoolean(cookies.hostOnly());
		out.writeBoolean(cookies.persistent());
	}

	/**
	 * Field order must match writeObject exactly; changing one side alone breaks previously stored
	 * data.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		String name = (String) in.readObject();
		String value = (String) in.readObject();
		long expiresAt = in.readLong();
		String domain = (String) in.readObject();
		String path = (String) in.readObject();
		boolean secure = in.readBoolean();
		boolean httpOnly = in.readBoolean();
		boolean hostOnly = in.readBoolean();
		// the last flag is read but not used when rebuilding the cookie
		in.readBoolean();

		Cookie.Builder builder = new Cookie.Builder()
				.name(name)
				.value(value)
				.expiresAt(expiresAt);

		// hostOnlyDomain keeps an exact-host match, while domain() also lets subdomains match.
		if (hostOnly)
			builder = builder.hostOnlyDomain(domain);
		else
			builder = builder.domain(domain);

		builder = builder.path(path);

		if (secure)
			builder = builder.secure();
		if (httpOnly)
			builder = builder.httpOnly();

		this.clientCookies = builder.build();
	}
}
