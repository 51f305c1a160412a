package com.evtavo.office.officereader.beans;

/**
 * The find bar's search button. FindToolBar2 only holds a reference to it and drops it in
 * dispose(); nothing creates one, so it has no members.
 */
public class AImageFindButton {
}
