/*
 * Gives verification a place to report. The button hands this view to a new VerifyAction on each
 * click, and setOutputText replaces the whole content of the text area.
 */
package jalrora.editors.view;

import jalrora.editors.controller.VerifyAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows one block of text, which setOutputText replaces, below a Verify button that verifies all
 * instances of all machines.
 */
public class OutputView extends ViewPart {

	private Composite container;
	private Text outputText;
	private Button verifyButton;
	/**
	 * Copy of the text last shown. createPartControl sets it to "" so the text area starts empty.
	 */
	private String text;
	

	public Composite getContainer() {
		return container;
	}
	
	public void createPartControl(Composite parentContainer) {
		container = new Composite(parentContainer, SWT.NONE);
		FormLayout layout = new FormLayout();
		container.setLayout(layout);
		
		text = "";
		
		// The button comes first because the text area's top attaches to it. Creating the text
		// area already calls setOutputText with text, so text must be set before that.
		createVerifyButton();
		createOutputTextbox();
	}

	private void createVerifyButton() {
		verifyButton = new Button(container, SWT.NONE);
		verifyButton.setText("Verify");
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 10);
		formData.top = new FormAttachment(0, 10);
		verifyButton.setLayoutData(formData);
		verifyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				new VerifyAction(OutputView.this).run();
			}
		});
	}

	private void createOutputTextbox() {
		outputText = new Text(getContainer(), SWT.LEFT | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 10);
		formData.right = new FormAttachment(100, -10);
		formData.top = new FormAttachment(verifyButton, 10);
		formData.bottom = new FormAttachment(100, -10);
		outputText.setLayoutData(formData);
		setOutputText(text);
	}

	/**
	 * Writes to outputText directly, so it works only once createPartControl has made that widget;
	 * before that the field is null.
	 */
	public void setOutputText(String text) {
		this.text = text;
		outputText.setText(text);		
	}
	
	public void setFocus() {
	}
}
