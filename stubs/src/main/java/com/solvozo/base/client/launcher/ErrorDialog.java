// Stand-in for the framework's client engine: a modal dialog with a title, a short message and
// details (a stack trace or other text).
package com.solvozo.base.client.launcher;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ErrorDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	public ErrorDialog(String title, String message, Throwable throwable) {
		this((Window) null, title, message, throwable);
	}

	public ErrorDialog(String title, String message, String details) {
		this((Window) null, title, message, details);
	}

	public ErrorDialog(Window owner, String title, String message, Throwable throwable) {
		this(owner, title, message, stackTrace(throwable));
	}

	public ErrorDialog(Window owner, String title, String message, String details) {
		super(owner, title, Dialog.ModalityType.APPLICATION_MODAL);
		getContentPane().add(new JLabel(message), BorderLayout.NORTH);
		JTextArea detailsArea = new JTextArea(details, 12, 60);
		detailsArea.setEditable(false);
		getContentPane().add(new JScrollPane(detailsArea), BorderLayout.CENTER);
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getContentPane().add(closeButton, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private static String stackTrace(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter, true));
		return stringWriter.toString();
	}
}
