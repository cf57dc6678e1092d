// Stand-in for Firebase KTX's entry object (com.google.firebase:firebase-common-ktx): the receiver of the analytics and dynamicLinks extensions.
package com.google.firebase.ktx

object Firebase
