package com.brivania.platform.model;

/**
 * What onUndo hands on.
 */
public class UndoModel {
}
