/*
 * Defines a private, empty () -> Unit lambda visible only in this file.
 */
package jp.co.cydebex.members.api

private val onAfterTerminate = {}
