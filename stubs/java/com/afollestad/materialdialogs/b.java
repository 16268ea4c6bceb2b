// Bridge: the name under which MainActivity receives material-dialogs' DialogAction.
package com.afollestad.materialdialogs;

public class b {
	final DialogAction action;

	b(DialogAction action) {
		this.action = action;
	}
}
