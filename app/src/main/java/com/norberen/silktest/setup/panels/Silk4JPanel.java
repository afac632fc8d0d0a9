/*
 * Installer panel that asks how Silk4J should reach Eclipse: download Eclipse, use an existing
 * Eclipse directory, or install manually. setupUI reads the installer variables, loads the
 * localized labels, builds the Swing layout and selects one radio button from the saved mode.
 * actionPerformed enables the directory controls only while the existing-Eclipse option is chosen,
 * and it keeps mChosenDir in step with the path field. okToContinue checks the choice and writes
 * $SILK4J_MODE$ and $ECLIPSE_CHOSEN_DIR$ back to the installer. The labels sit in static fields,
 * so setupUI must run before getTitle or initialize use them.
 */
package com.norberen.silktest.setup.panels;

import com.norberen.silktest.setup.util.CompareVersionUtil;
import com.norberen.silktest.setup.util.ResourceBundleUtil;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Panel to allow selection of Eclipse runtime and offer to install Eclipse and
 * Silk4J
 */
public class Silk4JPanel extends CustomCodePanel implements ActionListener {

	/**
	 * Minimum Eclipse version, used in three places: the existing-Eclipse option label, the
	 * wrong-version message and the version check in isInvalidEclipseVersion.
	 */
	private static final String REQUIRED_ECLIPSE_VERSION = "3.7";

	/**
	 * Localized texts shared by all instances; each is null until loadLocalizedStrings fills it
	 * from the installer locale.
	 */
	private static String ERROR_DIALOG_TITLE;
	private static String WRONG_ECLIPSE_VERSION;
	private static String NO_VALID_DIRECTORY;
	private static String EXISTING_ECLIPSE_LOCATION;
	private static String NO_ECLIPSE_LOCATION;
	private static String MANUAL_INSTALL_DESC;
	private static String CLEAR;
	private static String BROWSE;
	private static String ECLIPSE_DIRECTORY;
	private static String SPECIFY_ECLIPSE_DIRECTORY;
	private static String ECLIPSE_DOWNLOAD_DESC;
	private static String SILK4J_INSTALLATION_OPTIONS;
	private static String MANUAL_OPTION;
	private static String EXISTING_ECLIPSE_OPTION;
	private static String DOWNLOAD_ECLIPSE_OPTION;
	private static String SILK4J_PANEL_TITLE;
	private static String APPROVE_BUTTON_TEXT;

	private static final long serialVersionUID = 1L;

	/**
	 * Browse and Clear are enabled only while the existing-Eclipse option is selected (see
	 * toggleElements).
	 */
	private JButton mBtnBrowseLocation;
	private JButton mBtnClearLocation;

	/**
	 * Start folder for the file chooser when no usable directory has been chosen yet; setupUI sets
	 * it.
	 */
	private static String DEFAULT_BROWSING_DIR;

	/**
	 * Current Eclipse path, kept equal to the text in mEclipseDir; an empty string means no
	 * directory is chosen.
	 */
	private String mChosenDir;
	/**
	 * Outer layout of the panel; its constraints object c is reused for each of the three rows, so
	 * its fields carry over from one row to the next.
	 */
	private GridBagLayout gridLayout = new GridBagLayout();
	private GridBagConstraints c = new GridBagConstraints();

	/**
	 * Reads the installer variables, builds the panel and preselects the
	 * installation option.
	 */

	public boolean setupUI(CustomCodePanelProxy ccpp) {
		// load locale from installer
		loadLocalizedStrings(ccpp.substitute("$INSTALLER_LOCALE$"));

		// If the saved directory equals the product install directory, it is dropped so that field
		// starts empty.
		mChosenDir = ccpp.substitute("$ECLIPSE_CHOSEN_DIR$");
		String mode = ccpp.substitute("$SILK4J_MODE$");
		String edition = ccpp.substitute("$EDITION$");
		
		// For the Web edition with no saved mode, the existing-Eclipse option is forced on.
		boolean isWebEdition = "Web".equalsIgnoreCase(edition);
		if (isWebEdition && mode.isEmpty()) {
			mode = "existing";
		}

		if (mChosenDir.equals(ccpp.substitute("$USER_INSTALL_DIR$"))) {
			mChosenDir = "";
		}
		
		// A null os.arch would make equals throw, and the catch then also falls back to "C:/". Any
		// value other than "x64" or "x86" uses "C:/" as well.
		try {
			String osArch = System.getProperty("os.arch");
			if (osArch.equals("x64")) {
				DEFAULT_BROWSING_DIR = ccpp.substitute("$PROGRAMS_DIR_64$");
			} else if (osArch.equals("x86")) {
				DEFAULT_BROWSING_DIR = ccpp.substitute("$PROGRAMS_DIR_32$");
			} else {
				DEFAULT_BROWSING_DIR = "C:/";
			}
		} catch (Exception e) {
			DEFAULT_BROWSING_DIR = "C:/";
		}

		// initialize creates the widgets, so it must run before the path text and the selection
		// are set below.
		initialize(isWebEdition);
		mEclipseDir.setText(mChosenDir);
		if ("download".equals(mode)) {
			mDownloadEclipse.setSelected(true);
		} else if ("existing".equals(mode)) {
			mExistingEclipse.setSelected(true);
			// setSelected does not fire an ActionEvent, so the directory controls are enabled here
			// directly, not through actionPerformed. Any mode other than download or existing ends
			// up on the manual option.
			toggleElements(true);
		} else if ("manual".equals(mode)) {
			mDropinsEclipse.setSelected(true);
		} else {
			mDropinsEclipse.setSelected(true);
		}

		return true;
	}

	/**
	 * Must run before initialize, because the widget labels and MessageFormat patterns read these
	 * static fields.
	 */
	private void loadLocalizedStrings(String locale) {
		ResourceBundleUtil resourceBundleUtil = new ResourceBundleUtil(locale);

		ERROR_DIALOG_TITLE = resourceBundleUtil.getLocalizedMessage("S4JP_ERROR_DIALOG_TITLE");
		WRONG_ECLIPSE_VERSION = resourceBundleUtil.getLocalizedMessage("S4JP_WRONG_ECLIPSE_VERSION");
		NO_VALID_DIRECTORY = resourceBundleUtil.getLocalizedMessage("S4JP_NO_VALID_DIRECTORY");
		EXISTING_ECLIPSE_LOCATION = resourceBundleUtil.getLocalizedMessage("S4JP_EXISTING_ECLIPSE_LOCATION");
		NO_ECLIPSE_LOCATION = resourceBundleUtil.getLocalizedMessage("S4JP_NO_ECLIPSE_LOCATION");
		MANUAL_INSTALL_DESC = resourceBundleUtil.getLocalizedMessage("S4JP_MANUAL_INSTALL_DESC");
		CLEAR = resourceBundleUtil.getLocalizedMessage("S4JP_CLEAR");
		BROWSE = resourceBundleUtil.getLocalizedMessage("S4JP_BROWSE");
		ECLIPSE_DIRECTORY = resourceBundleUtil.getLocalizedMessage("S4JP_ECLIPSE_DIRECTORY");
		SPECIFY_ECLIPSE_DIRECTORY = resourceBundleUtil.getLocalizedMessage("S4JP_SPECIFY_ECLIPSE_DIRECTORY");
		ECLIPSE_DOWNLOAD_DESC = resourceBundleUtil.getLocalizedMessage("S4JP_ECLIPSE_DOWNLOAD_DESC");
		SILK4J_INSTALLATION_OPTIONS = resourceBundleUtil.getLocalizedMessage("S4JP_SILK4J_INSTALLATION_OPTIONS");
		MANUAL_OPTION = resourceBundleUtil.getLocalizedMessage("S4JP_MANUAL_OPTION");
		EXISTING_ECLIPSE_OPTION = resourceBundleUtil.getLocalizedMessage("S4JP_EXISTING_ECLIPSE_OPTION");
		DOWNLOAD_ECLIPSE_OPTION = resourceBundleUtil.getLocalizedMessage("S4JP_DOWNLOAD_ECLIPSE_OPTION");
		SILK4J_PANEL_TITLE = resourceBundleUtil.getLocalizedMessage("S4JP_SILK4J_PANEL_TITLE");
		APPROVE_BUTTON_TEXT = resourceBundleUtil.getLocalizedMessage("S4JP_APPROVE_BUTTON_TEXT");
	}

	/**
	 * Content of the panel is divided into two main containers: the top one
	 * holds the installation options, the bottom one holds the description
	 * text.
	 */
	private Container browseLocation;
	private Container top;
	private Container bottom;
	/**
	 * Fixed 60-pixel white filler row below the description area.
	 */
	private JPanel space;
	private JTextArea mDescriptions;
	private JTextField mEclipseDir;
	private JRadioButton mDownloadEclipse, mExistingEclipse, mDropinsEclipse;
	private JLabel mEclipseLabel;

	@Override
	public String getTitle() {
		// Returns null if setupUI has not yet loaded the strings.
		return SILK4J_PANEL_TITLE;
	}

	private void initialize(boolean isWebEdition) {
		// Clears earlier children, so a repeated setupUI rebuilds the panel rather than adding a
		// second copy.
		removeAll();

		mDescriptions = new JTextArea();
		mDescriptions.setEditable(false);
		mDescriptions.setEnabled(true);
		mDescriptions.setLineWrap(true);
		mDescriptions.setWrapStyleWord(true);
		mDescriptions.setFont(new Font("SansSerif", Font.BOLD, 11));
		mDescriptions.setCaretPosition(0);

		top = new Container();
		bottom = new Container();

		setLayout(gridLayout);

		/* Top layout */

		GridBagLayout topLayout = new GridBagLayout();
		GridBagConstraints topC = new GridBagConstraints();
		top.setLayout(topLayout);

		mDownloadEclipse = new JRadioButton(DOWNLOAD_ECLIPSE_OPTION);
		mDownloadEclipse.setBackground(Color.WHITE);
		mDownloadEclipse.setMnemonic(KeyEvent.VK_D);
		mDownloadEclipse.addActionListener(this);

		// The option text is a pattern whose {0} is filled with the required version, for example
		// "3.7".
		MessageFormat formatter = new MessageFormat(EXISTING_ECLIPSE_OPTION);
		mExistingEclipse = new JRadioButton(formatter.format(new Object[] { REQUIRED_ECLIPSE_VERSION }));
		mExistingEclipse.setBackground(Color.WHITE);
		mExistingEclipse.setMnemonic(KeyEvent.VK_I);
		mExistingEclipse.addActionListener(this);

		mDropinsEclipse = new JRadioButton(MANUAL_OPTION);
		mDropinsEclipse.setBackground(Color.WHITE);
		mDropinsEclipse.setMnemonic(KeyEvent.VK_M);
		mDropinsEclipse.addActionListener(this);
		// Starting selection depends on edition: Web preselects existing Eclipse, others preselect
		// manual. setupUI may then change it from the saved mode.
		mDropinsEclipse.setSelected(!isWebEdition);
		
		mExistingEclipse.setSelected(isWebEdition);

		// The group makes the three options mutually exclusive.
		ButtonGroup eclipseChoice = new ButtonGroup();
		eclipseChoice.add(mDownloadEclipse);
		eclipseChoice.add(mExistingEclipse);
		eclipseChoice.add(mDropinsEclipse);

		JLabel chooseSilk4JOption = new JLabel(SILK4J_INSTALLATION_OPTIONS);

		// topC is one mutable constraints object reused for every row, gridy 0 to 9. ipady and
		// insets keep their last values until reset, so the order of these assignments sets each
		// row's padding.
		topC.ipady = 3;
		topC.fill = GridBagConstraints.HORIZONTAL;
		topC.gridx = 0;
		topC.gridy = 0;
		topC.anchor = GridBagConstraints.NORTH;
		topC.weightx = 1;
		chooseSilk4JOption.setBackground(Color.WHITE);
		topLayout.setConstraints(chooseSilk4JOption, topC);
		top.add(chooseSilk4JOption);
		topC.ipady = 0;
		topC.gridy = 1;
		topLayout.setConstraints(mDownloadEclipse, topC);
		top.add(mDownloadEclipse);

		JTextArea desc1 = new JTextArea();
		desc1.setEditable(false);
		desc1.setEnabled(false);
		desc1.setLineWrap(true);
		desc1.setWrapStyleWord(true);
		desc1.setFont(new Font("SansSerif", Font.PLAIN, 11));
		desc1.setCaretPosition(0);
		desc1.setText(ECLIPSE_DOWNLOAD_DESC);
		topC.gridy = 2;
		// Left inset of 20 indents each description under its radio button.
		topC.insets = new Insets(0, 20, 10, 0);
		topLayout.setConstraints(desc1, topC);
		top.add(desc1);

		topC.gridy = 3;
		topC.insets = new Insets(0, 0, 0, 0);
		topLayout.setConstraints(mExistingEclipse, topC);
		top.add(mExistingEclipse);

		JTextArea desc2 = new JTextArea();
		desc2.setEditable(false);
		desc2.setEnabled(false);
		desc2.setLineWrap(true);
		desc2.setWrapStyleWord(true);
		desc2.setFont(new Font("SansSerif", Font.PLAIN, 11));
		desc2.setCaretPosition(0);
		desc2.setText(SPECIFY_ECLIPSE_DIRECTORY);
		topC.gridy = 4;
		topC.insets = new Insets(0, 20, 5, 0);
		topLayout.setConstraints(desc2, topC);
		top.add(desc2);

		mEclipseLabel = new JLabel(ECLIPSE_DIRECTORY);
		mEclipseLabel.setEnabled(false);
		topC.ipady = 2;
		topC.insets = new Insets(0, 20, 0, 0);
		topC.gridy = 5;
		topLayout.setConstraints(mEclipseLabel, topC);
		top.add(mEclipseLabel);

		topC.ipady = 0;

		mEclipseDir = new JTextField();
		// The field is never editable, so the path changes only through Browse or Clear.
		mEclipseDir.setEditable(false);
		mEclipseDir.setEnabled(false);
		mEclipseDir.setBackground(Color.LIGHT_GRAY);
		topC.gridy = 6;
		topLayout.setConstraints(mEclipseDir, topC);
		top.add(mEclipseDir);

		// Browse and Clear sit right-aligned in their own flow container on row 7.
		browseLocation = new Container();
		FlowLayout mgr = new FlowLayout();
		mgr.setAlignment(FlowLayout.RIGHT);
		browseLocation.setLayout(mgr);

		mBtnBrowseLocation = new JButton(BROWSE);
		mBtnBrowseLocation.setMnemonic(KeyEvent.VK_B);
		mBtnBrowseLocation.addActionListener(this);
		browseLocation.add(mBtnBrowseLocation);

		mBtnClearLocation = new JButton(CLEAR);
		mBtnClearLocation.setMnemonic(KeyEvent.VK_L);
		mBtnClearLocation.addActionListener(this);
		browseLocation.add(mBtnClearLocation);

		mBtnBrowseLocation.setEnabled(false);
		mBtnClearLocation.setEnabled(false);
		topC.gridy = 7;
		topLayout.setConstraints(browseLocation, topC);
		top.add(browseLocation);

		topC.gridy = 8;
		topC.insets = new Insets(0, 0, 0, 0);
		topLayout.setConstraints(mDropinsEclipse, topC);
		top.add(mDropinsEclipse);

		JTextArea desc3 = new JTextArea();
		desc3.setEditable(false);
		desc3.setEnabled(false);
		desc3.setLineWrap(true);
		desc3.setWrapStyleWord(true);
		desc3.setFont(new Font("SansSerif", Font.PLAIN, 11));
		desc3.setCaretPosition(0);
		desc3.setText(MANUAL_INSTALL_DESC);
		topC.gridy = 9;
		topC.insets = new Insets(0, 20, 0, 0);
		topLayout.setConstraints(desc3, topC);
		top.add(desc3);

		// The outer rows are top options (row 0), the description area (row 1) and the filler (row
		// 2). All share c's weights and fill.
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.gridx = 0;
		c.gridy = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.NORTH;
		gridLayout.setConstraints(top, c);
		add(top);

		/* Bottom layout */

		GridBagLayout bottomLayout = new GridBagLayout();
		GridBagConstraints bottomC = new GridBagConstraints();
		bottom.setLayout(bottomLayout);

		bottomC.gridx = 0;
		bottomC.gridy = 0;
		bottomC.fill = GridBagConstraints.HORIZONTAL;
		bottomC.weightx = 1.0;
		bottomC.insets = new Insets(20, 20, 20, 20);
		bottomLayout.setConstraints(mDescriptions, bottomC);
		bottom.add(mDescriptions);

		c.gridy = 1;
		gridLayout.setConstraints(bottom, c);
		add(bottom);

		space = new JPanel();
		space.setMinimumSize(new Dimension(10, 60));
		space.setMaximumSize(new Dimension(10, 60));
		space.setPreferredSize(new Dimension(10, 60));
		space.setBackground(Color.WHITE);
		c.gridy = 2;
		gridLayout.setConstraints(space, c);
		add(space);
	}

	/**
	 * Function to toggle UI Elements
	 * 
	 * @param enabled whether the Eclipse directory controls are enabled
	 */
	private void toggleElements(boolean enabled) {
		// Disabled controls also get a light gray field background, so the disabled state is
		// visible.
		mBtnBrowseLocation.setEnabled(enabled);
		mBtnClearLocation.setEnabled(enabled);
		mEclipseLabel.setEnabled(enabled);
		mEclipseDir.setEnabled(enabled);
		if (enabled == true)
			mEclipseDir.setBackground(Color.WHITE);
		else
			mEclipseDir.setBackground(Color.LIGHT_GRAY);
	}

	/*
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == mBtnBrowseLocation) {
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonText(APPROVE_BUTTON_TEXT);
			// A chosen path of one character or fewer counts as unset, and browsing starts in
			// DEFAULT_BROWSING_DIR.
			if (mChosenDir != null && mChosenDir.length() > 1) {
				fileChooser.setCurrentDirectory(new File(mChosenDir));
			} else {
				fileChooser.setCurrentDirectory(new File(DEFAULT_BROWSING_DIR));
			}
			final int returnVal = fileChooser.showOpenDialog(Silk4JPanel.this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// Only an approved selection replaces the path; Cancel keeps the old one.
				mChosenDir = fileChooser.getSelectedFile().getAbsolutePath();
				mEclipseDir.setText(mChosenDir);
			}
		} else if (evt.getSource() == mDownloadEclipse) {
			// Download and manual both disable the directory controls; only existing Eclipse
			// enables them.
			if (mDownloadEclipse.isSelected() == true)
				toggleElements(false);
		} else if (evt.getSource() == mDropinsEclipse) {
			if (mDropinsEclipse.isSelected() == true)
				toggleElements(false);
		} else if (evt.getSource() == mExistingEclipse) {
			if (mExistingEclipse.isSelected() == true)
				toggleElements(true);
		} else if (evt.getSource() == mBtnClearLocation) {
			// Clear resets both the field and mChosenDir, so okToContinue then sees an empty path.
			mEclipseDir.setText("");
			mChosenDir = "";
		}
	}

	@Override
	public boolean okToContinue() {
		// Download mode ignores any chosen directory and always lets the wizard advance.
		if (mDownloadEclipse.isSelected()) {
			customCodePanelProxy.setVariable("$ECLIPSE_CHOSEN_DIR$", "");
			customCodePanelProxy.setVariable("$SILK4J_MODE$", "download");
			return true;
		} else if ((mChosenDir == null || mChosenDir.length() == 0) && mExistingEclipse.isSelected()) {
			// Existing Eclipse was chosen without giving a location; ask the
			// user to confirm
			customCodePanelProxy.setVariable("$SILK4J_MODE$", "existing");
			// OK moves on with no directory; Cancel keeps the user on this panel.
			int returnValue = JOptionPane.showConfirmDialog(Silk4JPanel.this, EXISTING_ECLIPSE_LOCATION,
					NO_ECLIPSE_LOCATION, JOptionPane.OK_CANCEL_OPTION);
			if (returnValue == JOptionPane.OK_OPTION)
				return true;
			else
				return false;
		} else {

			// The directory is written before the checks; the manual branch below overwrites it
			// with an empty string.
			customCodePanelProxy.setVariable("$ECLIPSE_CHOSEN_DIR$", mChosenDir);

			// Both error messages are formatted up front: the directory message uses {0} = path,
			// and the version message uses {0} = path and {1} = the required version.
			MessageFormat formatter = new MessageFormat(NO_VALID_DIRECTORY);
			String messageDir = formatter.format(new Object[] { mChosenDir });

			formatter = new MessageFormat(WRONG_ECLIPSE_VERSION);
			String messageProd = formatter.format(new Object[] { mChosenDir, REQUIRED_ECLIPSE_VERSION });

			if (mExistingEclipse.isEnabled() && mExistingEclipse.isSelected()) {
				customCodePanelProxy.setVariable("$SILK4J_MODE$", "existing");
				File dir = new File(mChosenDir);
				// listFiles returns null for a missing path or a non-directory, and the empty
				// array then leads to the invalid-location error.
				File[] files = dir.listFiles();
				if (files == null) {
					files = new File[0];
				}
				boolean foundExe, foundProduct;
				foundExe = false;
				foundProduct = false;
				File eclipseProduct = new File("");
				// Names are compared ignoring case. The checks run in order: eclipse.exe first,
				// then .eclipseproduct, then its version, and the first failure shows a dialog and
				// blocks.
				for (int i = 0; i < files.length; i++) {
					if (files[i].getName().equalsIgnoreCase("eclipse.exe")) {
						foundExe = true;
					} else if (files[i].getName().equalsIgnoreCase(".eclipseproduct")) {
						foundProduct = true;
						eclipseProduct = files[i];
					}
				}
				if (foundExe == false) {
					// popup message, non-valid location.
					JOptionPane.showMessageDialog(Silk4JPanel.this, messageDir, ERROR_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
					return false;
				} else if (foundProduct == false) {
					JOptionPane.showMessageDialog(Silk4JPanel.this, messageProd, ERROR_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
					return false;
				} else if (isInvalidEclipseVersion(eclipseProduct)) {
					JOptionPane.showMessageDialog(Silk4JPanel.this, messageProd, ERROR_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			// Manual mode stores no directory, and it clears mChosenDir too.
			if (mDropinsEclipse.isEnabled() && mDropinsEclipse.isSelected()) {
				mChosenDir = "";
				customCodePanelProxy.setVariable("$ECLIPSE_CHOSEN_DIR$", "");
				customCodePanelProxy.setVariable("$SILK4J_MODE$", "manual");
			}

			return true;
		}
	}

	/**
	 * Function to return if installed eclipse version is lower than required
	 * version.
	 * 
	 * @param file the .eclipseproduct file of the installation
	 * @return true if the installed version is lower than the required one
	 */
	private boolean isInvalidEclipseVersion(File file) {
		try {

			FileReader reader = new FileReader(file);
			BufferedReader br = new BufferedReader(reader);
			String s;
			// we will initialize this to 0.0 because we want, if there is no
			// version specified in the file,
			// that it is a lower version than 3.7
			String installedVersion = "0.0";

			// Every line starting with "version=" is read, so the last one wins; for example
			// "version=4.2.0" yields "4.2.0".
			while ((s = br.readLine()) != null) {
				if (s.startsWith("version=")) {
					installedVersion = s.substring(s.indexOf("=") + 1);
				}
			}
			br.close();
			reader.close();

			// The required and installed versions go to CompareVersionUtil, and its result is
			// returned as-is.
			return CompareVersionUtil.isUpdateRequired(REQUIRED_ECLIPSE_VERSION, installedVersion);

		} catch (Exception e) {
			// A read error shows the exception text, then returns false, so okToContinue does not
			// block on it.
			JOptionPane.showMessageDialog(Silk4JPanel.this, e.toString(), ERROR_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

}
