package com.aldevik.tribe.chat.data
