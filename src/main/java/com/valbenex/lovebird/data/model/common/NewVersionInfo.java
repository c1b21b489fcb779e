/*
 * Serializable holder describing an app version: its code, summary lines, an integer newVersion
 * field and a download URL.
 */
package com.valbenex.lovebird.data.model.common;

import java.io.Serializable;
import java.util.List;

public class NewVersionInfo implements Serializable {

	private static final long serialVersionUID = 657116847754652199L;
	
	public String versionCode;
	public List<String> summary;
	public int newVersion;
	public String downloadUrl;
}
