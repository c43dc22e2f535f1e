package com.telnetro.readingsystem.exception

/** Data could not be fetched from the data source. */
class DataFetchFailureException(message: String = "Data could not be fetched from the data source.") : TelnetroException(message)
