/*
 * Binds the schema's custom scalars to the Kotlin classes that carry their values.
 */
package com.aldevik.tribe.graphql.type

import com.apollographql.apollo.api.ScalarType

enum class CustomType : ScalarType {
  ID {
    override fun typeName(): String = "ID"

    // IDs travel as plain strings, matching the speaker ID fields.
    override fun className(): String = "kotlin.String"
  },
  INT64 {
    override fun typeName(): String = "Int64"

    // Int64 has no specific type here, so values arrive as Any.
    override fun className(): String = "kotlin.Any"
  },
  UPLOAD {
    override fun typeName(): String = "Upload"

    override fun className(): String = "com.apollographql.apollo.api.FileUpload"
  }
}
