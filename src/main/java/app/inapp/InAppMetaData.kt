/*
 * Immutable data holder: a required campaignId plus nullable sid and url.
 */
package app.inapp

data class InAppMetaData(val campaignId : String, val sid : String?, val url : String?)
