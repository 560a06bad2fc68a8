package reference

/** Something an error can be reported against. */
interface Reference
